/*
 * Stand-in for the dueeeke video player library (com.dueeeke.videoplayer.player.PlayerConfig):
 * the options handed to IjkVideoView, built with PlayerConfig.Builder.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    /** Whether the player may follow the device's rotation. */
    final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
    }

    public static class Builder {

        private boolean autoRotate;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
