/*
 * Sets the status bar's layout flags and icon colour on an Activity window, choosing a path from
 * the ROM type reported by RomUtil. The MIUI and Meizu paths first apply setBaseMode, then try
 * vendor window fields or methods through reflection, and fall back to setAndroidMode when
 * reflection fails. setAndroidMode uses only standard system UI visibility flags. Dark icons come
 * from SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which is set only on API 23 and later. Exceptions are
 * swallowed, so a failure leaves the window as it was.
 */
package app.core.ui.win.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

	/**
	 * 设置Android版本状态栏显示模式
	 */
	@TargetApi(11)
	public static void setAndroidMode(Activity activity,boolean isTranslucent,
			boolean isTranslucentBar, boolean isClearStatusBar, boolean isDark) {
		// Any exception is ignored and the window keeps its previous flags.
		try {
			if (isClearStatusBar) {
				Window localWindow = activity.getWindow();
				// Below API 21 with isClearStatusBar true, nothing is changed.
				if (Build.VERSION.SDK_INT >= 21){
					// isTranslucent true with isTranslucentBar false matches none of these
					// branches, so the flags are left untouched.
					if(isTranslucent && isTranslucentBar){
						//沉浸状态
						if(isDark && Build.VERSION.SDK_INT >= 23){
							//黑色图标
							localWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
						}else{
							//白色图标
							localWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}else if(!isTranslucent && !isTranslucentBar){
						//取消沉浸
						if(isDark && Build.VERSION.SDK_INT >= 23){
							//黑色图标
							localWindow.getDecorView().setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
						}else{
							//白色图标
							localWindow.getDecorView().setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}else if(!isTranslucent && isTranslucentBar){
						// Uses the same flags as the both-false branch.
						if(isDark && Build.VERSION.SDK_INT >= 23){
							//黑色图标
							localWindow.getDecorView().setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
						}else{
							//白色图标
							localWindow.getDecorView().setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}
				}
			} else {
				//清除状态栏显示问题
				View localView = activity.getWindow().getDecorView();
				// setSystemUiVisibility replaces the whole flag set, so layout flags set earlier
				// (for example by setBaseMode) are dropped here.
				if(isDark && Build.VERSION.SDK_INT >= 23){
					//黑色图标
					localView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}else{
					//白色图标
					localView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * 设置魅族状态栏显示模式
	 */
	public static boolean setMeizuMode(Activity activity,boolean isTranslucent, 
			boolean isTranslucentBar, boolean isClearStatusBar, boolean isDark) {
		// Stays true unless the Meizu reflection below throws.
		boolean isSupport = true;

		// A null activity returns false before any flag is touched.
		if(activity == null){return false;}
		//设置基本
		setBaseMode(activity,isTranslucent,isTranslucentBar);

		//设置魅族
		try {
			WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
			Field localField1 = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field localField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			localField1.setAccessible(true);
			localField2.setAccessible(true);
			// localField1 is read as a static constant, hence the null receiver; meizuFlags is
			// read from this window's params.
			int i = localField1.getInt(null);
			int j = localField2.getInt(localLayoutParams);
			if (isDark) {
				j |= i;
			} else {
				// XOR with 0xFFFFFFFF equals ~i, clearing only i's bits: with i = 0x200 and j =
				// 0x201 the result is 0x001.
				j &= (i ^ 0xFFFFFFFF);
			}
			localField2.setInt(localLayoutParams, j);
            // The changed params take effect only once they are written back to the window.
            activity.getWindow().setAttributes(localLayoutParams);
		}catch(Exception localException){
			isSupport = false;
		}

		if (isSupport) {
			//Flyme 7及以上同时设置Android模式
			try{
				// On Flyme 7 and above the standard mode is applied as well; true is returned
				// either way.
				if (RomUtil.getFlymeVersion() >= 7) {
					setAndroidMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
				}
				return isSupport;
			}catch(Exception localException){
			}
		}
		//1. 设置Android版本状态栏显示模式
		setAndroidMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
		return isSupport;
	}

	/**
	 * 设置MIUI状态栏显示模式
	 */
	public static boolean setMiuiMode(Activity activity,boolean isTranslucent, 
			boolean isTranslucentBar, boolean isClearStatusBar, boolean isDark) {

		//设置基本
		setBaseMode(activity,isTranslucent,isTranslucentBar);

		Window localWindow = activity.getWindow();
		Class localClass = localWindow.getClass();
		try {
			Class localClass2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			// getInt reads a static field, so its argument is not used.
			int darkModeFlag = localClass2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(localClass2);
			Method localMethod = localClass.getMethod("setExtraFlags", 
					new Class[] { Integer.TYPE, Integer.TYPE });
			// The second argument is always darkModeFlag; the first is that flag when isDark and 0
			// otherwise.
			localMethod.invoke(activity.getWindow(), 
					new Object[] { isDark ? darkModeFlag : 0, darkModeFlag });
		} catch (Exception localException) {
			//1. 设置Android版本状态栏显示模式
			setAndroidMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
			// Returns false even though the standard mode has just been applied.
			return false;
		}

		return true;
	}

	/**
	 * 设置状态栏显示模式
	 */
	public static void setStatusBar(Activity activity,boolean isTranslucent,
			boolean isTranslucentBar, boolean isClearStatusBar, boolean isDark){
		// Type 1 takes the MIUI branch, 2 the Meizu one, and 3 the standard one; any other value
		// changes nothing.
		switch(RomUtil.getRomType()){
		case 1:
			// MIUI 7 and above uses only the standard flags and skips both setBaseMode and
			// reflection.
			if(RomUtil.getMiuiVersion() >= 7){
				setAndroidMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
			}else{
				setMiuiMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
			}
			break;
		case 2:
			setMeizuMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
			break;
		case 3:
			setAndroidMode(activity,isTranslucent,isTranslucentBar,isClearStatusBar,isDark);
			break;
		}
	}

	//设置通用(基本)状态栏显示模式
	public static void setBaseMode(Activity activity,boolean isTranslucent, boolean isTranslucentBar) {
		// Below API 16 nothing happens; translucent true with bar false also matches no branch.
		if(Build.VERSION.SDK_INT >= 16){
			if(isTranslucent && isTranslucentBar){
				//沉浸状态
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}else if(!isTranslucent && !isTranslucentBar){
				//取消沉浸 
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}else if(!isTranslucent && isTranslucentBar){
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		}
	}
}
