// Stand-in for the native library "game" (the C++ game and the Cocos2d-x engine): a Robolectric
// shadow of the activity's two natives that keeps what they were last given.
package game;

import com.taldetor.game.vegetable.mi.VegetableCrush_xiaomi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(VegetableCrush_xiaomi.class)
public class ShadowVegetableCrush extends ShadowActivity {
	public static String boughtItem;
	public static boolean exitDialogFlag;

	@Implementation
	protected static void callBackBuyItem(String productCode) {
		boughtItem = productCode;
	}

	@Implementation
	protected static void setExitDialogFlag(boolean isShow) {
		exitDialogFlag = isShow;
	}
}
