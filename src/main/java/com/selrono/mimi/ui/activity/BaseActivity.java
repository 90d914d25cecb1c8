/*
 * Base class for the app's screens. While control is true it keeps a static list of live
 * activities that other code can search or clear, loads the signed-in user into F.user if it is
 * not loaded yet, and registers screen, network and storage receivers. onResume and onStop move
 * F.PRE_SYSTEM_STATE between ORIGIN, TOP and BACK, and lifecycle events are passed on to the chat,
 * push, analytics and Glide libraries. It also offers lazily created dialogs that are reused,
 * foreground notifications, and a GalleryFinal photo picker built from a builder field that keeps
 * its settings between calls.
 */
package com.selrono.mimi.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.OnlineNotifyDo;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.hxchat.utils.CommonUtils;
import com.selrono.mimi.listener.GlidePauseOnScrollListener;
import com.selrono.mimi.receiver.NetworkChangeReceive;
import com.selrono.mimi.receiver.ScreenActionReceiver;
import com.selrono.mimi.receiver.SdReceiver;
import com.selrono.mimi.ui.activity.widget.dialog.ConfirmDialog;
import com.selrono.mimi.ui.activity.widget.dialog.CustomProgressDlg;
import com.selrono.mimi.ui.activity.widget.dialog.LoveTreeDialog;
import com.selrono.mimi.ui.activity.widget.dialog.PromptDialog;
import com.selrono.mimi.ui.activity.widget.dialog.TxMainDialog;
import com.selrono.mimi.util.DialogUtil;
import com.selrono.mimi.util.GlideImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses get the bookkeeping below only when their own lifecycle overrides call through to
 * super.
 */
public abstract class BaseActivity extends AppCompatActivity {
    
	public static final String CONTROL = "b_ctl";
    //控制栈的合集,及广播是否可用
	protected boolean control = true;
    //栈
    public final static List<Activity> activityCache = new ArrayList<Activity>();
    //in receiver cache
    private final static List<IBroadCast> receiverCache = new ArrayList<IBroadCast>();
    
    //屏幕状态receiver
    protected static ScreenActionReceiver screenActionReceiver = new ScreenActionReceiver();
    //网络状态receiver
    protected static NetworkChangeReceive networkChangeReceive = new NetworkChangeReceive();
    //sd卡
    protected static SdReceiver sdReceiver = new SdReceiver();

    /**
     * Static, so it is filled by the first isCurrentActivity call on any instance and then shared;
     * isTop fetches its own manager on each call.
     */
    private static ActivityManager activityManager = null;
    /**
     * Finishes every cached activity and empties the cache, for example before going back to the
     * login screen.
     */
    public static void clearAll() {
    	if (activityCache != null && activityCache.size() > 0) {
    		Log.d("baseActivity", "before clear alive:" + activityCache.size());
    		Iterator<Activity> itor = activityCache.iterator();
    		while (itor.hasNext()) {
    			Activity activity = itor.next();
    			activity.finish();
				// Removing through the iterator avoids a ConcurrentModificationException, and the
				// entry is already gone when the finished activity later runs onDestroy, so that
				// remove finds nothing to do.
				itor.remove();
     		}
    		Log.d("baseActivity", "after clear alive:" + activityCache.size());
    	}
    }
    
	/**
	 * Progress dialog created by showProgressDialog; it is set back to null only when it is
	 * dismissed while showing.
	 */
	private CustomProgressDlg dialog = null;

	private ConfirmDialog confirmDialog;

	private TxMainDialog toastDialog;

	PromptDialog promptDialog;

	private Dialog loadingDialog;

	private LoveTreeDialog loveTreeDialog;


    /**
     * Walks the cache in the order activities were added and returns the first whose class is
     * clazz or a subclass of it, or null if there is none; with two instances of the same screen,
     * the older one is returned.
     */
    public static <T> T getActivity(Class<T> clazz) {
    	Activity curActivity = null;
        Iterator<Activity> iter = activityCache.iterator();
        while (iter.hasNext()) {
        	curActivity = iter.next();
        	Class c = curActivity.getClass();
            if (clazz.isAssignableFrom(c)) {
            	// The unchecked cast holds because isAssignableFrom has just matched the runtime
            	// class against clazz.
            	return (T) curActivity;
            }
        }
        return null;
    }
    
    /**
     * Same as clearAll except that the given instance is compared by reference and stays both
     * alive and cached; passing null finishes everything.
     */
    public static void clearAllExcept(BaseActivity except) {
        if (activityCache != null && activityCache.size() > 0) {
            Log.d("baseActivity", "before clear alive:" + activityCache.size());
            Iterator<Activity> itor = activityCache.iterator();
            while (itor.hasNext()) {
                Activity activity = itor.next();
                if (activity != except) {
                    activity.finish();
                    itor.remove();
                }
            }
            Log.d("baseActivity", "after clear alive:" + activityCache.size());
        }
    }

	/**
	 * Set to this in onCreate; Glide in onStop and the GalleryFinal CoreConfig use it, so neither
	 * may run before onCreate.
	 */
	protected Activity mBaseContext;
    protected NotificationManager notificationManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // With control false the activity stays out of the cache, out of the receivers and out of
        // the user loading below, yet it still reports to the libraries in onResume and onPause.
        if (control) {
            Log.d("baseActivity", "add activity" + this);
            // Only the first controlled activity created while F.user is null reads the user from
            // the database; later ones reuse that object.
            if(F.user == null){
                UserDao userDao = new UserDao(this);
                F.user = userDao.getUser();
            }
            // Added after the user is loaded, so getActivity and clearAll can see this screen from
            // here on.
            activityCache.add(this);
            screenActionReceiver.registerScreenActionReceiver(this);
            networkChangeReceive.registerReceiver(this);
            sdReceiver.registerWatchingExternalStorage(this);
        }
    }
    
    @Override
    protected void onStart() {
    	Log.d("baseActivity", this + " start");
        super.onStart();
    }
    
    @Override 
    protected void onResume() {
    	super.onResume();
    	Log.d("baseActivity", this + " resume");
    	if (control) {
        		// A first resume moves the state from ORIGIN to TOP.
        		if (F.PRE_SYSTEM_STATE == F.SystemState.ORIGIN) {
        			F.PRE_SYSTEM_STATE = F.SystemState.TOP;
        		}
        		// Coming back from BACK or LOCK also sets TOP, so after any resume of a controlled
        		// activity the state is TOP unless it held some other value.
        		if (F.PRE_SYSTEM_STATE == F.SystemState.BACK || F.PRE_SYSTEM_STATE == F.SystemState.LOCK) {
        			Log.d("baseActivity", "to do autoLogin");
        			F.PRE_SYSTEM_STATE = F.SystemState.TOP;
        		}
    		}
    	// These library calls run for every activity, whatever control says, and onPause makes the
    	// matching pause calls.
    	EMChatManager.getInstance().activityResumed();
        XGPushManager.onActivityStarted(this);
        TCAgent.onResume(this);
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	Log.d("baseActivity", this + " pause");
        TCAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
    }
    
    @Override
    protected void onStop(){
    	if (control) {
    		// A stop caused by moving to another screen of this app leaves the state as it is;
    		// only when another package is on top is BACK recorded, which the next onResume turns
    		// back into TOP.
    		boolean isTop = isTop();
    		Log.d("baseActivity", this + " stop");
        	Log.d("" + this, "stop isTop" + isTop);
    		if (!isTop) {
    			Log.d("" + this, "to back");
    			F.PRE_SYSTEM_STATE = F.SystemState.BACK;
        	} 
    	}
    	// Glide gets the stop signal before the framework's own onStop runs.
    	Glide.with(mBaseContext).onStop();
    	super.onStop();
    }
  
    
    @Override
    protected void onDestroy() {
    	Log.d("baseActivity", this + "destory remove this from broadcast");
        if (control) {
            // Keeps the cache from holding destroyed activities when they finish on their own
            // instead of through clearAll.
            activityCache.remove(this);
        }
        // Each destroy clears Glide's memory cache and bitmap pool for the whole app, not just for
        // this screen.
        Glide.get(this).clearMemory();
        Glide.get(this).getBitmapPool().clearMemory();
    	System.gc();
    	super.onDestroy();
    }
    
    /**
     * Returns true when the top activity of the most recent task belongs to the package named in
     * packageName, whichever screen of the app that is.
     */
    private boolean isTop() {  
    	        //获取ActivityManager  
    	        ActivityManager mAm = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);  
    	        //获得当前任务栈顶的activity  
    	        ComponentName cn = mAm.getRunningTasks(1).get(0).topActivity;  
    	        //获得当前显示的activities对应的ComponentName所包含的包名  
    	        String currentPackageName= cn.getPackageName();  
    	        return currentPackageName.equals(packageName);
    }

	/**
	 * Compares the fully qualified name of this class with the class of the top activity, so it is
	 * true only when this very screen type is in front.
	 */
	public boolean isCurrentActivity() {
		if (null == activityManager) {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}
		return getClass().getName().equals(
				activityManager.getRunningTasks(1).get(0).topActivity
						.getClassName());
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(getClass().getName(), "keydown:" + keyCode);
        switch (keyCode) {
            // The back key dismisses any loading dialog first, so none is left on a finishing
            // window, and then finishes only this activity.
            case KeyEvent.KEYCODE_BACK:
				dismissLoadingDialog();
                finish(); // 物理按键返回仅仅finish当前activity
                return true;
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                return true;
            // Other keys return false and never reach the superclass handler.
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Any loading dialog already shown is dismissed and replaced, so at most one exists through
     * this field.
     */
    public void showLoadingDialog(String tip) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DialogUtil.newLoadingDialog(this, tip);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on the dialog closes only the dialog and clears the field; returning true
                // consumes the key, so the activity's onKeyDown does not finish the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    return true;
                }
                return false;
            }
        });
        loadingDialog.show();
    }
    
    /**
     * Same flow as showLoadingDialog with the dialog from DialogUtil.newClipLoading; both share
     * loadingDialog, so each call replaces the other's dialog.
     */
    public void showClipLoadingDialog(String toast) {
    	if (null != loadingDialog) {
    		loadingDialog.dismiss();
    		loadingDialog = null;
    	}
    	loadingDialog = DialogUtil.newClipLoading(this, toast);
    	loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (null != loadingDialog){
	    				loadingDialog.dismiss();
	    				loadingDialog = null;
					}
	    			return true;
	    		}
				return false;
			}
		});
    	loadingDialog.show();
    }
    
    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String tips) {
        showToast(tips, false);
    }
    
    /**
     * The tips dialog is built once and reused until dismissToast clears it.
     */
    public void showToast(String tips, boolean isAutoOver) {
        if (null == toastDialog) {
            toastDialog = new TxMainDialog(this);
        }
        toastDialog.showTips(tips, isAutoOver);
    }
    
    /**
     * The activity argument is used only when no tips dialog exists yet; after that the existing
     * dialog is reused whatever is passed in.
     */
    public void showToast(String tips, BaseActivity activity) {
    	if (null == toastDialog) {
    		toastDialog = new TxMainDialog(activity, true);
    	}
    	toastDialog.showTips(tips, false);
    }
    
    /**
     * Passes true as the third showTips argument; the overload at 376 lets the caller choose that
     * value.
     */
    public void showConfirmDialog(String title, String detail, String okText, String cancleText,
                                  View.OnClickListener onclickListener) {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.showTips(title, detail, true, okText, cancleText, onclickListener);
    }

    /**
     * Also calls IsCancle on the shared confirm dialog before showing it.
     */
    public void showConfirmDialog(String title, String detail, String okText, String cancleText,
                                  boolean isCancle, View.OnClickListener onclickListener) {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.IsCancle(isCancle);
        confirmDialog.showTips(title, detail, true, okText, cancleText, onclickListener);
    }

    /**
     * Note the order: here the boolean comes before cancleText, unlike the overload at 367.
     */
    public void showConfirmDialog(String title, String detail, String okText, boolean isCancle, String cancleText,
    		View.OnClickListener onclickListener) {
    	if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
    	confirmDialog.showTips(title, detail, isCancle, okText, cancleText, onclickListener);
    }
    
    /**
     * The single love tree dialog is refilled with title, content and button text on each call
     * before showTips.
     */
    public void showLoveTreeDialog(String title, String detail, String buttonName,
    		View.OnClickListener onclickListener) {
    	if (null == loveTreeDialog) {
    		loveTreeDialog = new LoveTreeDialog(this);
    	}
    	loveTreeDialog.setTip(title);
    	loveTreeDialog.setContent(detail);
    	loveTreeDialog.setButtonName(buttonName);
    	loveTreeDialog.cancel();
    	loveTreeDialog.setOnclickListener(onclickListener);
    	loveTreeDialog.showTips();
    }

    public void dismissToast() {
        if (null != toastDialog) {
            toastDialog.dismiss();
            toastDialog = null;
        }
    }

    public void dismissLoveTreeDialog() {
        if (null != loveTreeDialog) {
        	loveTreeDialog.dismiss();
        	loveTreeDialog = null;
        }
    }

    /**
     * Closes and releases only the confirm dialog; the other dialogs have their own dismiss
     * methods.
     */
    public void dismissDialog() {
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The context is used only when the dialog is first built; any exception from show is printed
     * and swallowed.
     */
    public void showProgressDialog(Context context) {
		if (null == dialog) {
			dialog = new CustomProgressDlg(context, R.style.MyDialog);
		}
		if (dialog != null && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * If the dialog is not showing, the field keeps its instance and the next showProgressDialog
     * reuses it.
     */
    public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    public void showPromptDialog(String title, String detail, String okText, String cancleText,
                                 View.OnClickListener onclickListener) {
        if (null == promptDialog) {
            promptDialog = new PromptDialog(this);
        }
        promptDialog.showTips(title, detail, true, okText, cancleText, onclickListener);
    }

    public void dismissPromptDialog() {
        if (null != promptDialog) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    public void showToastByText(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every cached activity, this one included if it is cached, is finished before the login
     * screen is started.
     */
    public void reLogin() {
        clearAll();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }
    
    /**
     * Shows nothing unless F.ISDEBUG is set; the int overload takes a string resource id.
     */
    public static void showDebugToast(Context context, String tip) {
        if (F.ISDEBUG) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDebugToast(Context context, int tip) {
        if (F.ISDEBUG) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only while the app is in the foreground; the ticker is a fixed text, and the intent
     * opens MainActivity in a new task.
     */
    protected void notifyNewMessage(EMMessage message) {
        // 判断app是否在前台
        if (EasyUtils.isAppRunningForeground(BaseActivity.this)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
			String ticker = CommonUtils.getMessageDigest(message, BaseActivity.this);
			if (message.getType() == EMMessage.Type.TXT) {
				ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
			}
			mBuilder.setTicker("一条新的好友消息");
            
            Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// notifiId serves as both request code and notification id, so each notification and
			// its one-shot PendingIntent takes the place of the last one.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, intent,
					PendingIntent.FLAG_ONE_SHOT);

            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();

            notificationManager.notify(notifiId, notification);
            notificationManager.cancel(notifiId);
        }
    }

    // 上线通知
    protected void notifyOnlineWarn(EMMessage message, OnlineNotifyDo onlineNotify) {
        // 判断app是否在前台
        if (EasyUtils.isAppRunningForeground(BaseActivity.this)) {
            // 用户名+上线+请到消息-通知-上线提醒查看
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            String ticker = CommonUtils.getMessageDigest(message, BaseActivity.this);
            if (message.getType() == EMMessage.Type.TXT) {
            	ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
            }
            
            // The ticker is the user's nick followed by the fixed online-notice text.
            mBuilder.setTicker(onlineNotify.getUsernick() + "上线啦，请到消息-通知-上线提醒查看");
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            
            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();

            notificationManager.notify(notifiId, notification);
            notificationManager.cancel(notifiId);
        }
    }
    
    /**
     * Request codes passed to GalleryFinal; camera and gallery each get their own.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;
    private List<PhotoInfo> mPhotoList;

    /**
     * Builds the theme and function config, sets up GalleryFinal, then opens the gallery straight
     * away when tip is null, or otherwise follows type: camera, gallery, or a confirm dialog
     * offering both.
     */
    public void showPhotoChoseDialog(String tip, int count,
									 int cropWidth, int cropHeight, boolean cropSquare, int forceCrop, int type,
									 GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        if (null != photoChoseDialog) {
            photoChoseDialog.dismiss();
            photoChoseDialog = null;
        }
        // A new empty list, so the picker opens with nothing pre-selected.
        mPhotoList = new ArrayList<PhotoInfo>();
		imageLoader = new GlideImageLoader();
		pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
		ThemeConfig theme = new ThemeConfig.Builder()
				// 标题栏的背景颜色
				.setTitleBarBgColor(getResources().getColor(R.color.theme_n))
				// 标题栏的字体颜色
				.setTitleBarTextColor(Color.WHITE)
				// 标题栏的icon颜色
				.setTitleBarIconColor(Color.WHITE)
				// 没有选中的时候,FAB的颜色
				.setFabNornalColor(getResources().getColor(R.color.theme_n))
				// 选中之后,FAB的颜色
				.setFabPressedColor(Color.BLUE)
				// 没有选中的时候,CheckBox的背景颜色
				.setCheckNornalColor(Color.WHITE)
				// 选中后的颜色
				.setCheckSelectedColor(getResources().getColor(R.color.theme_n))
				.setIconBack(R.drawable.back)
				.setIconRotate(R.mipmap.ic_action_repeat)
				.setIconCrop(R.mipmap.ic_action_crop)
				.setIconCamera(R.mipmap.ic_action_camera)
				.build();
		this.themeConfig = theme;

		// A multi-select limit is set only when count is above 1; since the builder is a field, a
		// limit from an earlier call stays in it.
		if (count > 1) {
			functionConfigBuilder.setMutiSelectMaxSize(count);
		}
		// For example count 3 opens the multi-select gallery with up to 3 picks, while count 1
		// opens single select.
		final boolean mutiSelect = count > 1;

		// 裁剪的宽高
		if (cropWidth != 0 && cropHeight != 0) {
			// Crop size is set only when both sides are non-zero; otherwise any earlier size in
			// the builder is kept.
			functionConfigBuilder.setCropWidth(cropWidth);
			functionConfigBuilder.setCropHeight(cropHeight);
		}
		// 裁剪是否是方的
		functionConfigBuilder.setCropSquare(cropSquare);
		// 强制裁剪
		if (forceCrop == 1) {
			functionConfigBuilder.setEnableCrop(true);
		} else if (forceCrop == 2) {
			// Value 2 forces a square crop; value 1 only enables cropping.
			functionConfigBuilder.setEnableCrop(true);
			functionConfigBuilder.setCropSquare(true);
			functionConfigBuilder.setForceCrop(true);
			functionConfigBuilder.setForceCropEdit(false);
		} else {
			// setEnableCrop(true) below runs after this branch, so the built config has cropping
			// enabled whatever forceCrop was; the branch still decides the square and force flags.
			functionConfigBuilder.setEnableCrop(false);
		}
		// 编辑功能
		functionConfigBuilder.setEnableEdit(true);
		// 裁剪功能
		functionConfigBuilder.setEnableCrop(true);
		// 是否开启旋转功能
		functionConfigBuilder.setEnableRotate(true);
		// 配置相机
		functionConfigBuilder.setEnableCamera(true);
		// 选中的照片
		functionConfigBuilder.setSelected(mPhotoList);

		// Final so that the click listener below can use it.
		final FunctionConfig functionConfig = functionConfigBuilder.build();

		CoreConfig coreConfig = new CoreConfig.Builder(mBaseContext, imageLoader, themeConfig)
				.setDebug(false)
				.setFunctionConfig(functionConfig)
				.setPauseOnScrollListener(pauseOnScrollListener)
				.setNoAnimcation(true)
				.build();
		// init sets GalleryFinal's global config, so each call replaces the one from the previous
		// call.
		GalleryFinal.init(coreConfig);
		
		// Without a tip there is no choice to offer, so type is ignored and the gallery opens
		// directly.
		if (null == tip) {
			if (mutiSelect) {
				GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			} else {
				GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}
			return;
		} 
		
		// The ok button opens the camera and the cancel button opens the gallery; each then
		// dismisses the confirm dialog.
		if (type == ChoosePicEnum.BOTH.key) {
			showConfirmDialog(null, tip, "拍照", "相册", true, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					switch (arg0.getId()) {
						case R.id.ok:
							GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
							dismissDialog();
							break;
						case R.id.cancle:
							if (mutiSelect) {
								GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
							} else {
								GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
							}
							dismissDialog();
							break;
					}
				}});
		} else if (type == ChoosePicEnum.CAMERA.key) {
			GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
		} else if (type == ChoosePicEnum.GALLERY.key) {
			if (mutiSelect) {
				GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			} else {
				GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}
		}
    }
    
	/**
	 * Compared with the top task's package in isTop.
	 */
	private static final String packageName = "com.selrono.mimi";
	
	private static final int notifiId = 11;
	
	
	ImageLoader imageLoader;

	private Dialog photoChoseDialog;
	
	ThemeConfig themeConfig = null;

	/**
	 * Created once per activity and reused by each showPhotoChoseDialog call, so its setters add
	 * to the settings left by earlier calls.
	 */
	FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
	PauseOnScrollListener pauseOnScrollListener = null;

}
