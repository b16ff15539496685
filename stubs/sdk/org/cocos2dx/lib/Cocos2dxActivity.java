// Stand-in for the Cocos2d-x engine's activity: the engine lives in the native library, not here.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty, unlike the Cocos2d-x activity, which creates its GL surface view.
 */
public class Cocos2dxActivity extends Activity {
}
