/*
 * Stand-in for the dueeeke video player library (com.dueeeke.videoplayer.player.PlayerConfig):
 * the options handed to IjkVideoView, built with PlayerConfig.Builder. The one option the project
 * sets, autoRotate, has nothing to act on: the stand-in player has no fullscreen mode to rotate.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public static class Builder {

        public Builder autoRotate() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig();
        }
    }
}
