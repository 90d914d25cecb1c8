/*
 * Shows another user's profile and the actions a viewer can take on it. onCreate inflates the
 * layout, binds the views and picks the user id, either from a serialized UserDo extra or from an
 * int extra, then sends a PersonalInfoTask for it. refreshData fills the header, tags, partner
 * conditions and photo strip from the loaded UserDo and photo list. loadGiftList fills the
 * received-gift count and gallery, and onResume asks for that list again each time the screen
 * comes back. onClick handles every tappable view. It acts only while the network flag
 * F.IS_CONNENT is set and userDo has been filled by a successful refreshData.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.domain.UserWrap;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.net.task.GiftReceiveTask;
import com.selrono.mimi.net.task.InvitePhotoTask;
import com.selrono.mimi.net.task.PersonalInfoTask;
import com.selrono.mimi.net.task.SetRemindTask;
import com.selrono.mimi.ui.activity.adapter.PersonalGiftAdpter;
import com.selrono.mimi.ui.activity.adapter.recyclerview.PersonalPhotoAdapter;
import com.selrono.mimi.ui.activity.view.ReportWindowView;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.ui.activity.widget.GalleryFlow;
import com.selrono.mimi.ui.activity.widget.dialog.SendMessengerDialog;
import com.selrono.mimi.ui.activity.widget.dialog.VipDialog;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.VipUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves both the bound click views and pay_attLayout. onItemClick implements the
 * gallery item callback for photo positions.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, GalleryFlow.IOnItemClickListener {
	/**
	 * Intent extra keys. initData tries KEY_USER (a serialized UserDo) first and falls back to
	 * KEY_UID (an int) only if that user is missing or has no id.
	 */
	public static final String KEY_UID = "UI";
	public static final String KEY_USER = "UP";
	@Bind(R.id.choose_mate_more)
	ImageView choose_mate_more;
	@Bind(R.id.iv_search)
	ImageView iv_search;
	@Bind(R.id.add_photo)
	TextView tv_add_photo;
	@Bind(R.id.rl_dubai)
	RelativeLayout rl_dubai;
	@Bind(R.id.tv_dubai_context)
	TextView tv_dubai_context;
	@Bind(R.id.online_tv)
	TextView online_tv;
	@Bind(R.id.online_iv)
	ImageView online_iv;
	@Bind(R.id.face)
	CircularImage face;
	@Bind(R.id.gallery)
	RecyclerView gallery;
	@Bind(R.id.pay_attLayout)
	LinearLayout pay_attLayout;
	/**
	 * A scratch intent that several onClick branches reassign and start; it holds no state between
	 * clicks.
	 */
	Intent faceIntent;
	/**
	 * The photo list from the last successful refreshData, or null before that. Both photo click
	 * handlers walk it to build the browser list.
	 */
	List<UserPhotoDo> data;
	@Bind(R.id.vip)
	ImageView vip;
	@Bind(R.id.tip)
	TextView tip;
	@Bind(R.id.nick)
	TextView nick;
	@Bind(R.id.noInfo)
	TextView noInfo;
	@Bind(R.id.rl_top_bg)
	RelativeLayout rl_top_bg;
	@Bind(R.id.tv_lable_locate)
	TextView tv_lable_locate;
	@Bind(R.id.tv_lable_edu)
	TextView tv_lable_edu;
	@Bind(R.id.tv_lable_salary)
	TextView tv_lable_salary;
	@Bind(R.id.tv_lable_house)
	TextView tv_lable_house;
	@Bind(R.id.tv_lable_age)
	TextView tv_lable_age;
	@Bind(R.id.tv_lable_height)
	TextView tv_lable_height;
	@Bind(R.id.tv_online_state)
	TextView tv_online_state;
	@Bind(R.id.iv_info_vip)
	ImageView iv_info_vip;
	@Bind(R.id.iv_aut_phone)
	ImageView iv_aut_phone;
	@Bind(R.id.iv_info)
	ImageView iv_info;

	@Bind(R.id.right_age)
	TextView age;
	@Bind(R.id.right_work)
	TextView work_place;
	@Bind(R.id.right_edu)
	TextView edu;
	@Bind(R.id.right_marryMsg)
	TextView right_marryMsg;

	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.title_line)
	View line;

	@Bind(R.id.tv_gift_give)
	TextView tv_gift_give;

	@Bind(R.id.gift_rec_count)
	TextView gift_rec_count;
	@Bind(R.id.gf_gift_rec)
	GalleryFlow gf_gift_rec;
	@Bind(R.id.sendHello)
	LinearLayout sendHello;

	@Bind(R.id.back)
	View back;
    @Bind(R.id.tv_remind)
    TextView tv_remind;

	PersonalGiftAdpter giftAdapter;
	LocationDao locationDao;
	PropertiesUtil props;

	private final int NEXT_PERSON = 3;
	private Boolean flag_next = false;
	/**
	 * Stays null until refreshData runs with the network flag set. Until then, onClick only shows
	 * the failure toast.
	 */
	UserDo userDo;
	int uid;
	PersonalPhotoAdapter adapter;
	/**
	 * Only created on the KEY_USER path in initData. Chat, gift and photo-browser actions read the
	 * user from here, not from userDo.
	 */
	UserWrap userWrap;
	UserWantDo userWantDo;
	/**
	 * Kept across refreshData calls. A later profile with no marriage condition therefore reuses
	 * the previous string.
	 */
	String wantDoStr;
	PropertiesUtil prop = PropertiesUtil.getInstance();

	int i = 0;
	int j = 0;
	boolean nextperson = false;

	/**
	 * 背景图片的Bitmap
	 */
	private Bitmap mBgBitmap = null;
    /**
     * Remind state: 1 selects icon_remind, and any other value selects icon_remind_n. The
     * tv_remind click flips it between 1 and 2.
     */
    int hintType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_person_info);
		ButterKnife.bind(this);
		initView();
		initData();
	}

    private boolean switch_on=false;

	/**
	 * The meaning is inverted: false sets switch_on and shows the highlighted icon and yellow
	 * text, while true clears it and shows the grey pair.
	 */
	public void payAttentionChange(boolean switchChange) {
		if (!switchChange) {
            switch_on=true;
			online_iv.setImageResource(R.drawable.person_online_p);
			online_tv.setTextColor(Color.parseColor("#ffe400"));
		} else {
            switch_on=false;
			online_iv.setImageResource(R.drawable.person_online_n);
			online_tv.setTextColor(Color.parseColor("#9a9a9a"));
		}
	}

    private void initView() {
        line.setVisibility(View.GONE);
        // Read from the "person_next" extra; it defaults to false when the extra is absent.
        flag_next = getIntent().getBooleanExtra("person_next", false);
    }

	private void initData() {

		props=PropertiesUtil.getInstance();
		// Created before any load so that refreshData can resolve city and province codes to
		// names.
		locationDao = new LocationDao(this);
		title_name.setVisibility(View.GONE);
		iv_search.setVisibility(View.VISIBLE);
		iv_search.setImageResource(R.drawable.icon_info_more);
		// Stays 0 when neither extra carries a usable id. In that case no request is sent,
		// userWrap stays null, and onResume skips the gift request.
		uid = 0;
		if (!nextperson) {
			// A passed UserDo with a nonzero id wins. It also seeds userWrap, which the KEY_UID
			// path never does.
			UserDo user = (UserDo) getIntent().getSerializableExtra(PersonalInfoActivity.KEY_USER);
			if (user != null && NumericUtil.isNotNullOr0(user.getUserId())) {

				userWrap = new UserWrap();
				userWrap.setUser(user);
				uid = user.getUserId();
				load(user.getUserId());
			} else if (getIntent().getIntExtra(PersonalInfoActivity.KEY_UID, 0) > 0) {
				uid = getIntent().getIntExtra(PersonalInfoActivity.KEY_UID, 0);
				load(getIntent().getIntExtra(PersonalInfoActivity.KEY_UID, 0));
			}
		}
		// Overrides the debouncing listener the binder put on this layout, so its clicks reach
		// onClick with no debounce.
		pay_attLayout.setOnClickListener(this);
	}

	/**
	 * Only starts the request. The view updates happen later, in refreshData.
	 */
	public void load(int uid) {
		new PersonalInfoTask(this).request(uid);
	}

	/**
	 * The shown total is the sum of each GiftDo's count, not the number of entries. For example,
	 * counts 3 and 2 show "(5)". A null list, an empty list or all-zero counts show the red "no
	 * gifts yet" text.
	 */
	public void loadGiftList(List<GiftDo> giftList) {
		int count = 0;
		if (giftList == null) {
			count = 0;
		} else {
			for (GiftDo giftDo : giftList) {
				count += giftDo.getCount();
			}

		}
		if (count == 0) {
			gift_rec_count.setText("(还没收到礼物)");
			gift_rec_count.setTextColor(getResources().getColor(R.color.redTextColor));
		} else {
			gift_rec_count.setText("(" + count + ")");
			gift_rec_count.setTextColor(getResources().getColor(R.color.grayTextColor));
		}
		// A new adapter is built on every call, including with a null list, so each resume-driven
		// reload replaces the gallery contents.
		giftAdapter = new PersonalGiftAdpter(this, giftList);
		gf_gift_rec.setAdapter(giftAdapter);
		gf_gift_rec.setOnItemClickListener(new GalleryFlow.IOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(PersonalInfoActivity.this, GiftShopActivity.class);
				// Every gift item opens the gift shop for the same user, whatever position was
				// tapped.
				intent.putExtra("UserDo", userWrap.getUser());
				startActivity(intent);
			}
		});

	}

	/**
	 * Fills the whole profile screen from one loaded user and its photos. Without a network
	 * connection it only shows a toast and leaves userDo and data unchanged.
	 */
	public void refreshData(UserDo userDo, List<UserPhotoDo> data) {
		if (!F.IS_CONNENT) {
			showToast("网络异常");
		} else {
			this.userDo = userDo;
			this.data = data;
			// More than three photos hides the add-photo prompt. Three or fewer leaves its
			// visibility as it was, since nothing here sets it back to visible.
			if (data != null && data.size() > 3) {
				tv_add_photo.setVisibility(View.GONE);
			}
			// Parses whatever marriage-condition string a previous call left, before this user's
			// condition is read below.
			if (wantDoStr != null) {
				userWantDo = JsonUtil.Json2T(wantDoStr, UserWantDo.class);
			}
			if (StringUtil.isNotBlank(userDo.getFace())) {
				ImageUtil.setImageFast(userDo.getFace(), face, ImageUtil.PhotoType.SMALL);
			} else {
				// The default avatar is chosen by F.user's sex, where 1 selects the boy drawable,
				// not by this profile's data.
				if (F.user.getSex() == 1) {
					face.setImageResource(R.drawable.boy);
				} else {
					face.setImageResource(R.drawable.girl);
				}
			}
			LogUtil.d("PersonalInfoActivity", userDo.toString());
			if (StringUtil.isNotBlank(userDo.getNick())) {
				nick.setText(userDo.getNick());
			}
			if (userDo.getVipAuth()) {
				iv_info_vip.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip));
			} else {
				iv_info_vip.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_n));
			}
			if (userDo.getPhoneAuth() != null && userDo.getPhoneAuth()) {
				iv_aut_phone.setImageDrawable(getResources().getDrawable(R.drawable.icon_aut_phone));
			} else {
				iv_aut_phone.setImageDrawable(getResources().getDrawable(R.drawable.icon_aut_phone_n));
			}
			if (userDo.getOnline() != null && userDo.getOnline()) {
				tv_online_state.setVisibility(View.VISIBLE);
			} else {
				tv_online_state.setVisibility(View.GONE);
			}
            // The remind icon and hintType change only when the server sent a value, so a null
            // leaves the current state in place.
            if(userDo.getOnlineNotify()!=null){
                hintType = userDo.getOnlineNotify();
                Drawable topDrawable= getResources().getDrawable(hintType==1?R.drawable.icon_remind:R.drawable.icon_remind_n);
                // setCompoundDrawables draws using the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant. Without setBounds the icon would have zero size.
                topDrawable.setBounds(0,0,topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());
                tv_remind.setCompoundDrawables(null,topDrawable,null,null);
            }
			// Unlike the numeric tags below, a city code of 0 still shows the tag, because only
			// null is checked.
			if (userDo.getCityCode() != null) {
				tv_lable_locate.setVisibility(View.VISIBLE);
				tv_lable_locate.setText(locationDao.getLocation(userDo.getCityCode()).getName());
			} else {
				tv_lable_locate.setVisibility(View.GONE);
			}
			// Each tag is shown only for a non-null, nonzero value, and the enum lookup turns the
			// code into display text.
			if (userDo.getEdu() != null && userDo.getEdu()!=0) {
				tv_lable_edu.setVisibility(View.VISIBLE);
				tv_lable_edu.setText(EduEnum.getEdu(userDo.getEdu()).value);
			} else {
				tv_lable_edu.setVisibility(View.GONE);
			}
			if (userDo.getIncome() != null && userDo.getIncome()!=0) {
				tv_lable_salary.setVisibility(View.VISIBLE);
				tv_lable_salary.setText(IncomeEnum.getIncome(userDo.getIncome()).desc);
			} else {
				tv_lable_salary.setVisibility(View.GONE);
			}
			if (userDo.getHouse() != null && userDo.getHouse()!=0) {
				tv_lable_house.setVisibility(View.VISIBLE);
				tv_lable_house.setText(HouseEnum.getHouse(userDo.getHouse()).value);
			} else {
				tv_lable_house.setVisibility(View.GONE);
			}
			// A non-null birth shows the tag, but text is written only for an age above 0.
			// Otherwise the label keeps whatever text it had.
			if (userDo.getBirth() != null) {
				tv_lable_age.setVisibility(View.VISIBLE);
				byte age = DateUtil.birth2Age(userDo.getBirth());
				if (age > 0) {
					tv_lable_age.setText(Byte.toString(age) + "岁");
				}
			} else {
				tv_lable_age.setVisibility(View.GONE);
			}
			if (userDo.getHeight() != null && userDo.getHeight() != 0) {
				tv_lable_height.setVisibility(View.VISIBLE);
				tv_lable_height.setText(userDo.getHeight() + "cm");
			} else {
				tv_lable_height.setVisibility(View.GONE);
			}

			if (StringUtil.isNotBlank(userDo.getSummary())) {
				tv_dubai_context.setText(userDo.getSummary());
			}
			if (userDo.getMarryCondition() != null) {
				// The marriage condition is stored as its string form and parsed back into a
				// UserWantDo, the same object choose_mate_more later passes on.
				wantDoStr = userDo.getMarryCondition().toString();
			}
			if (wantDoStr != null) {
				userWantDo = JsonUtil.Json2T(wantDoStr, UserWantDo.class);
				// The age range is shown only when both age bounds are present.
				if (userWantDo.getStartAge() != null && userWantDo.getEndAge() != null) {
					age.setText(userWantDo.getStartAge() + "至" + userWantDo.getEndAge() + "岁");
				}
				if (NumericUtil.isNotNullOr0(userWantDo.getEdu())) {
					edu.setText(EduEnum.getEdu(userWantDo.getEdu()).value);
				}
				if (NumericUtil.isNotNullOr0(userWantDo.getMarry())) {
					right_marryMsg.setText(MarryEnum.getMarry(userWantDo.getMarry()).value);
				}
				// Runs if either code is nonzero and joins the province name and the city name
				// with no separator.
				if (NumericUtil.isNotNullOr0(userWantDo.getProCode())
						|| NumericUtil.isNotNullOr0(userWantDo.getCityCode())) {
					work_place.setText(locationDao.getLocation(userWantDo.getProCode()).getName()
							+ locationDao.getLocation(userWantDo.getCityCode()).getName());
				}
			}

			// A non-null list, even an empty one, gets a horizontal strip with a fresh adapter.
			// Only null hides the gallery.
			if (data != null) {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				gallery.setLayoutManager(linearLayoutManager);
				adapter = new PersonalPhotoAdapter(this, data);
				adapter.setOnItemClickLitener(new PhotoClickListener());
				gallery.setAdapter(adapter);
			} else {
				gallery.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles taps in the photo strip. Each UserPhotoDo's id and URL are copied into a
	 * PraisePhotosDo list, and the browser opens at the tapped position with praise type 3 and the
	 * profile owner's id.
	 */
	public class PhotoClickListener implements PersonalPhotoAdapter.OnItemClickLitener {
		@Override
		public void onItemClick(View view, int position) {
			List<PraisePhotosDo> photosDoList = new ArrayList<>();
			for (UserPhotoDo photosDo : data) {
				PraisePhotosDo praiseDo = new PraisePhotosDo();
				praiseDo.setId(photosDo.getId());
				praiseDo.setPhotoUrl(photosDo.getPhotoUrl());
				photosDoList.add(praiseDo);
			}
			Intent intent = new Intent(PersonalInfoActivity.this, PhotoBrowserActivity.class);
			intent.putExtra("KP", position);
			intent.putExtra("LIST", (Serializable) photosDoList);
			intent.putExtra("PRAISE_TYPE", 3);
			intent.putExtra("PRAISE_USERID", userWrap.getUser().getUserId());
			startActivity(intent);
		}
	}

	/**
	 * Runs after onCreate and on every return to the screen, for example from the gift shop, so
	 * the received-gift list is always re-requested while a uid is known.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (uid > 0) {
			new GiftReceiveTask(this).request(uid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check stops a second recycle of the same bitmap, and nulling the field
		// releases it.
		if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
			mBgBitmap.recycle();
			mBgBitmap = null;
		}
	}

	/**
	 * The same photo-browser launch as PhotoClickListener but without the praise extras. A
	 * position at or beyond the list size does nothing.
	 */
	@Override
	public void onItemClick(int position) {
		if (position < data.size()) {
			List<PraisePhotosDo> photosDoList = new ArrayList<>();
			for (UserPhotoDo photosDo : data) {
				PraisePhotosDo praiseDo = new PraisePhotosDo();
				praiseDo.setId(photosDo.getId());
				praiseDo.setPhotoUrl(photosDo.getPhotoUrl());
				photosDoList.add(praiseDo);
			}
			Intent intent = new Intent(this, PhotoBrowserActivity.class);
			intent.putExtra("KP", position);
			intent.putExtra("LIST", (Serializable) photosDoList);
			startActivity(intent);
		}
	}

	/**
	 * Every action needs the network flag and a loaded userDo; otherwise only a toast appears.
	 * After that, the view id picks the action.
	 */
	@Override
	@OnClick({ R.id.back, R.id.iv_search, R.id.face, R.id.add_photo, R.id.choose_mate_more,
			R.id.rl_dubai, R.id.sendHello, R.id.tv_gift_give, R.id.pay_attLayout, R.id.tv_remind, R.id.tv_chat, R.id.tv_messenger })
	public void onClick(View view) {
		if (!F.IS_CONNENT) {
			showToast("网络异常");
		} else if (userDo == null) {
			showToastByText("请求失败，请稍后重试~");
		} else {
			switch (view.getId()) {
			case R.id.iv_search:
				new ReportWindowView(PersonalInfoActivity.this, userDo.getUserId()).show();
				break;
			case R.id.face:
				if (userDo != null && userDo.getFace() != null) {
					faceIntent = new Intent(this, PhotoFlowActivity.class);
					ArrayList<UserPhotoDo> list = new ArrayList<>();
					UserPhotoDo photoDo = new UserPhotoDo();
					photoDo.setPhotoUrl(userDo.getFace());
					list.add(photoDo);
					faceIntent.putExtra("KD", list);
					faceIntent.putExtra("KP", 0);
					startActivity(faceIntent);
				}
				break;
			case R.id.add_photo:
                // Photo invitations are limited per viewed user, with the last send time stored
                // under isInvitationPhoto plus that user's id. A missing time (0) sends at once,
                // and the time is saved before the request goes out.
                if(userDo.getNick()!=null){
                    long lastCheckphoto=props.getLong(PropertiesUtil.SpKey.isInvitationPhoto+userWrap.getUser().getUserId().toString(),0);
                    if(lastCheckphoto==0){
						PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isInvitationPhoto+userWrap.getUser().getUserId().toString(),
								System.currentTimeMillis());
						new InvitePhotoTask(PersonalInfoActivity.this).request(userWrap.getUser().getUserId() + "");
						Toast.makeText(PersonalInfoActivity.this, "已成功发送照片要求，对方也会渴望看到你更多照片哟！", Toast.LENGTH_SHORT).show();
                    }else{
                        // 24*60*60*1000 is 86,400,000 ms, one day. An invite 10 hours ago
                        // (36,000,000 ms elapsed) only shows the "already invited" toast, while
                        // one 30 hours ago sends again and resets the stored time.
                        if(System.currentTimeMillis()-lastCheckphoto<24*60*60*1000){
                            long toasttime=24*60*60*1000-(System.currentTimeMillis()-lastCheckphoto);
                            double d= toasttime*1.0/(1000*60*60);
                            Toast.makeText(PersonalInfoActivity.this, "已邀请过了，明天再邀请吧", Toast.LENGTH_SHORT).show();
                        }else{
							PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isInvitationPhoto+userWrap.getUser().getUserId().toString(),
									System.currentTimeMillis());
                            new InvitePhotoTask(PersonalInfoActivity.this).request(userWrap.getUser().getUserId()+"");
							Toast.makeText(PersonalInfoActivity.this, "已成功发送照片要求，对方也会渴望看到你更多照片哟！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
				break;
			case R.id.tv_messenger:
				new SendMessengerDialog(PersonalInfoActivity.this, userDo).show();
				break;
			case R.id.tv_chat:
				if (!F.IS_CONNENT) {
					showToast("网络异常");
				} else {
					if (userWrap.getUser() != null) {
						Intent sm = new Intent(this, ChatActivity.class);
						UserDo friendUser = userWrap.getUser();
						sm.putExtra("UserDo", friendUser);
						startActivity(sm);
					}
				}
				break;
			case R.id.tv_remind:
				// Flips 1 to 2 and any other value to 1, then sends the new state. The icon is
				// updated at once, without waiting for the request's result.
				hintType=(hintType==1?2:1);
				new SetRemindTask(PersonalInfoActivity.this).request(userDo.getUserId(),hintType);
				Drawable topDrawable= getResources().getDrawable(hintType==1?R.drawable.icon_remind:R.drawable.icon_remind_n);
				topDrawable.setBounds(0,0,topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());
				tv_remind.setCompoundDrawables(null,topDrawable,null,null);
				break;
			case R.id.pay_attLayout:
				// VIP status comes from F.user's VIP type. Non-VIP users get the VIP dialog with
				// its "open VIP" button instead.
				if (VipUtil.isVipUser(F.user.getVipType())) {
					showClipLoadingDialog("加载中");
				} else {
					new VipDialog(PersonalInfoActivity.this).builder()
							.setMsg("开通交友特权，给所有心仪异性设置上线提醒，缘分不容错过！").setNegativeButton("开通VIP", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
								}
							}).show();
				}
				break;
			case R.id.rl_dubai:
				faceIntent = new Intent(this, DetailInfoActivity.class);
				faceIntent.putExtra("id", userDo.getUserId());
				startActivity(faceIntent);
				break;
			case R.id.tv_gift_give:
				Intent giftIntent = new Intent(this, GiftShopActivity.class);
				giftIntent.putExtra("UserDo", userWrap.getUser());
				startActivity(giftIntent);
				break;
			case R.id.choose_mate_more:
				faceIntent = new Intent(this, ChooseMateActivity.class);
				faceIntent.putExtra("title_name", "TA的择偶条件");
				// userWantDo is null when no marriage condition was ever parsed, and "click" false
				// is passed along with it.
				faceIntent.putExtra("want", userWantDo);
				faceIntent.putExtra("click", false);
				startActivity(faceIntent);
				break;
			case R.id.sendHello:
				// Uses the user from userWrap together with the shared PropertiesUtil instance
				// held in prop.
				MiMiUtil.sayHello(this, userWrap.getUser(), prop);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
