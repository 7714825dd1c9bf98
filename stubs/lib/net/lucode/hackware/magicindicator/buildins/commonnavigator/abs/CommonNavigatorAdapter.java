/*
 * Stand-in for the MagicIndicator library
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter):
 * supplies the count and the title views of a CommonNavigator's tabs. A title view shows the
 * selected tab through View.setSelected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);
}
