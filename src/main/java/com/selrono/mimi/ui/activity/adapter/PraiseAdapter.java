/*
 * Binds a list of people whose photos can be praised. Each row parses its PraiseDo photos JSON and
 * shows the checked photo large, beside a horizontal strip of all the photos. Under it sit a strip
 * of faces of users who praised that photo, a count, and praise, gift and chat buttons. Taps in a
 * row's photo strip or on its praise button copy that row's photo list, holder and user id into
 * adapter-wide fields. getPraiseDetailSuccess then writes fresh users and counts back into the
 * matching rows' JSON and repaints the stored holder through refreshView, while flag keeps one
 * praise request pending at a time.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.PraisePhotosUserDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.net.task.PraiseAddTask;
import com.selrono.mimi.net.task.PraiseDetailTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.GiftShopActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Holder of the row last tapped through its photo strip or praise button; refreshView repaints
	 * it when getPraiseDetailSuccess runs.
	 */
	private PraiseHolder mViewHolder;
	/**
	 * Index into a row's photo list used by the praise button; only PhotoOnClickListener changes
	 * it, so it holds the last photo tapped in any row, 0 until then.
	 */
	public  int currBigPhotoIndex=0;
	int photoId;
	int photo_userId = 0;//当前大图所属用户id
	/**
	 * True while no praise request is pending; onClick clears it before sending one.
	 */
	public boolean flag = true;
	private boolean scrollState;//滚动标记，true时隐藏图片和头像列表
	private PropertiesUtil prop;
	List<PraiseDo> data;
	List<PraisePhotosDo> mPhotosList;//用户当前大图的图片集合
	int giftType;
	private BaseActivity activity;
	/**
	 * The list is kept by reference, so rows rewritten in getPraiseDetailSuccess change the
	 * caller's list too.
	 */
	public PraiseAdapter(BaseActivity context,  List<PraiseDo> data,int giftType) {
		this.activity = context;
		this.data = data;
		this.giftType = giftType;
		prop=PropertiesUtil.getInstance();
	}
	public void setScrollState(boolean scrollState) {
		this.scrollState = scrollState;
	}
	public void setData(List<PraiseDo> data) {
		this.data = data;
	}
	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}
	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView expect a non-null list and a position
		// in range.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getPraiseView(position,convertView,parent);
	}
	
	
	/**
	 * Reuses convertView through the holder in its tag, so every value and listener set below is
	 * set again on each bind, or a recycled row would show the previous row's state.
	 */
	private View getPraiseView(int position, View convertView, ViewGroup parent) {
		PraiseHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_praise_list, null);
			viewHolder = new PraiseHolder();
			viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			viewHolder.rl_praise_button=(RelativeLayout) convertView.findViewById(R.id.rl_praise_button);
			viewHolder.iv_praise=(ImageView) convertView.findViewById(R.id.iv_praise);
			viewHolder.iv_praise_gift=(ImageView) convertView.findViewById(R.id.iv_praise_gift);
			viewHolder.iv_praise_chat=(ImageView) convertView.findViewById(R.id.iv_praise_chat);
			viewHolder.photo_big=(ImageView) convertView.findViewById(R.id.photo_big);
			viewHolder.scrollview_id = (HorizontalScrollView) convertView.findViewById(R.id.scrollview_id);
			viewHolder.rv_photos = (RecyclerView) convertView.findViewById(R.id.rv_photos);
			viewHolder.gf_praise_face = (RecyclerView) convertView.findViewById(R.id.gf_praise_face);
			viewHolder.tv_praise_count = (TextView) convertView.findViewById(R.id.tv_praise_count);
			viewHolder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.clickLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PraiseHolder) convertView.getTag();
		}
		final PraiseDo praiseDo = data.get(position);
		// The placeholder comes from F.user.getSex(): 1 gives the boy drawable, any other value
		// the girl drawable, whatever the row holds.
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), praiseDo.getFace(),
				viewHolder.face,F.user.getSex()==1?R.drawable.boy:R.drawable.girl);
		viewHolder.nick.setText(praiseDo.getNick());
		List<PraisePhotosDo> photosDoList = JsonUtil.Json2List(praiseDo.getPhotos(), PraisePhotosDo.class);
		// A null or empty photo list skips the whole photo section; only the face, nick and
		// buttons below are bound.
		if(photosDoList!=null&&photosDoList.size()>0){
			//头像
			List<PraisePhotosUserDo> userFaceList = new ArrayList<>();
			// Each photo is stamped with the row's user id, which PhotoOnClickListener compares
			// with the row's PraiseDo before switching the big image.
			for (int i = 0; i < photosDoList.size(); i++) {
				photosDoList.get(i).setUserId(praiseDo.getUserId());
			}
			final PraisePhotoAdapter mAdapter  = new PraisePhotoAdapter(activity, photosDoList);
			// The selected index is taken from this row's new photo adapter, the same index the big
			// image shows below; the size check keeps it in range for this row.
			int photoIndex = mAdapter.getCheckPosition();
			if(photoIndex<photosDoList.size()){
				if (photosDoList.get(photoIndex).getUsers()!=null){
					userFaceList = JsonUtil.Json2List(photosDoList.get(photoIndex).getUsers(),PraisePhotosUserDo.class);
				}
				int praiseCount = 0;
				if(photosDoList.get(photoIndex).getPraiseCount()!=null)
					praiseCount = photosDoList.get(photoIndex).getPraiseCount();
				viewHolder.tv_praise_count.setText(praiseCount+"");//点赞数量
				// The praised state shows only when the checked photo's users include F.user's id.
				refreshPraiseView(userFaceList,viewHolder);
			}
			// The listener keeps this row's objects, so a later tap points the adapter-wide fields
			// at this row.
			mAdapter.setOnItemClickLitener(new PhotoOnClickListener(praiseDo,photosDoList,viewHolder.photo_big,praiseDo.getUserId(),viewHolder));
			
			final PraisePhotoUserAdapter userFaceAdapter = new PraisePhotoUserAdapter(activity, userFaceList);
			// While scrolling, the new adapters are not attached: they are parked in the views'
			// tags and both strips are hidden with INVISIBLE, which keeps their space in the
			// layout.
			if(!scrollState){
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				viewHolder.rv_photos.setVisibility(View.VISIBLE);
				viewHolder.rv_photos.setLayoutManager(linearLayoutManager);
				viewHolder.rv_photos.setTag(null);
				viewHolder.rv_photos.setAdapter(mAdapter);
				
				LinearLayoutManager llManager = new LinearLayoutManager(activity);
				llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				viewHolder.gf_praise_face.setVisibility(View.VISIBLE);
				viewHolder.gf_praise_face.setLayoutManager(llManager);
				viewHolder.rv_photos.setTag(null);
				viewHolder.gf_praise_face.setAdapter(userFaceAdapter);
				
			}else{
				viewHolder.rv_photos.setTag(mAdapter);
				viewHolder.rv_photos.setVisibility(View.INVISIBLE);
				viewHolder.gf_praise_face.setTag(userFaceAdapter);
				viewHolder.gf_praise_face.setVisibility(View.INVISIBLE);
			}
			// The big image and both photo_index tags are set to the new adapter's checked
			// position, the same index read above.
			GlideImageUtil.setPhotoFast(activity, null, photosDoList.get(mAdapter.getCheckPosition()).getPhotoUrl(), viewHolder.photo_big,R.drawable.default_avatar);
			viewHolder.photo_big.setTag(R.id.photo_index, mAdapter.getCheckPosition());
			viewHolder.rl_praise_button.setTag(R.id.photo_index, mAdapter.getCheckPosition());
		}
		
		// Listeners and tags are set on every bind: onClick reads the PraiseDo from each view's
		// plain tag, and the praise button also carries this holder under R.id.praise_viewholder.
		viewHolder.rl_praise_button.setOnClickListener(this);
		viewHolder.iv_praise_gift.setOnClickListener(this);
		viewHolder.iv_praise_chat.setOnClickListener(this);
		viewHolder.clickLayout.setOnClickListener(this);
		viewHolder.rl_praise_button.setTag(praiseDo);
		viewHolder.rl_praise_button.setTag(R.id.praise_viewholder, viewHolder);
		viewHolder.iv_praise_gift.setTag(praiseDo);
		viewHolder.iv_praise_chat.setTag(praiseDo);
		viewHolder.clickLayout.setTag(praiseDo);
		return convertView;
	}

	/**
	 * Clears the praised icon and hides gift and chat first, so a recycled row starts unpraised,
	 * then shows them only if hasPraise finds the current user.
	 */
	private void refreshPraiseView(final List<PraisePhotosUserDo> userFaceList ,final PraiseHolder viewHolder) {
		//已点赞标示
		viewHolder.iv_praise.setImageResource(R.drawable.praise_no);
		//礼物标示  和 约聊标示
		viewHolder.iv_praise_gift.setVisibility(View.GONE);
		viewHolder.iv_praise_chat.setVisibility(View.GONE);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(hasPraise(userFaceList)){
					viewHolder.iv_praise.setImageResource(R.drawable.praise_has);
					viewHolder.iv_praise_gift.setVisibility(View.VISIBLE);
					viewHolder.iv_praise_chat.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * Repaints one row after fresh details arrive. It reads the big image's photo_index tag (0 if
	 * unset) and, when that index is inside photosDoList, rebuilds the face strip with a new
	 * layout manager and adapter, sets the count and redraws the indicators. Unlike getPraiseView,
	 * it attaches the strip whatever scrollState is. Example: tag 1 with 3 photos shows the second
	 * photo's users; tag 3 leaves only the cleared indicators.
	 */
	private void refreshView(List<PraisePhotosDo> photosDoList,final PraiseHolder viewHolder) {
		int photoIndex = 0;
		if(viewHolder.photo_big.getTag(R.id.photo_index)!=null)
			photoIndex = (int) viewHolder.photo_big.getTag(R.id.photo_index);
		//已点赞标示
		viewHolder.iv_praise.setImageResource(R.drawable.praise_no);
		//礼物标示  和 约聊标示
		viewHolder.iv_praise_gift.setVisibility(View.GONE);
		viewHolder.iv_praise_chat.setVisibility(View.GONE);
		if(photoIndex<photosDoList.size()){
			List<PraisePhotosUserDo> userFaceList = new ArrayList<>();
			if (photosDoList.get(photoIndex).getUsers()!=null){
				userFaceList = JsonUtil.Json2List(photosDoList.get(photoIndex).getUsers(), PraisePhotosUserDo.class);
			}
			//头像 
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.gf_praise_face.setVisibility(View.VISIBLE);
			viewHolder.gf_praise_face.setLayoutManager(linearLayoutManager);
			PraisePhotoUserAdapter userFaceAdapter = new PraisePhotoUserAdapter(activity, userFaceList);
			viewHolder.gf_praise_face.setAdapter(userFaceAdapter);
			
			
			int praiseCount = 0;
			if(photosDoList.get(photoIndex).getPraiseCount()!=null)
				praiseCount = photosDoList.get(photoIndex).getPraiseCount();
			viewHolder.tv_praise_count.setText(praiseCount+"");//点赞数量
			
			final List<PraisePhotosUserDo> praiseUserList = userFaceList;
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(hasPraise(praiseUserList)){
						viewHolder.iv_praise.setImageResource(R.drawable.praise_has);
						viewHolder.iv_praise_gift.setVisibility(View.VISIBLE);
						viewHolder.iv_praise_chat.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	/**
	 * 判断是否已点赞
	 */
	private boolean hasPraise(List<PraisePhotosUserDo> userFaceList) {
		// Linear scan for F.user's id among the given users; an empty list gives false.
		boolean bo = false;
		for(PraisePhotosUserDo d:userFaceList){
			int userId = F.user.getUserId();
			int userId2 = d.getUserId();
			if(userId==userId2){
				bo = true;
				break;
			}
		}
		return bo;
	}
	
	@Override
	public void onClick(View v) {
		// Each view that registers this listener gets a PraiseDo as its plain tag in
		// getPraiseView, so the cast holds in all four cases.
		final PraiseDo praiseDo = (PraiseDo) v.getTag();
		final UserDo userDo=new UserDo();
		userDo.setUserId(praiseDo.getUserId());
		userDo.setNick(praiseDo.getNick());
		userDo.setFace(praiseDo.getFace());
		switch (v.getId()) {
			case R.id.clickLayout://点击头像进入个人信息页面
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("UP", userDo);
				activity.startActivity(intent);
				break;
			case R.id.rl_praise_button:
				// flag blocks a second praise until praiseFail or getPraiseDetailSuccess resets
				// it; if no request is sent below, it is reset at once.
				if(flag){
					flag = false;
					// The photos are parsed again from the row's JSON, so the ids used are the
					// ones last written by getPraiseDetailSuccess.
					List<PraisePhotosDo> list = JsonUtil.Json2List(praiseDo.getPhotos(), PraisePhotosDo.class);
					// The tapped row becomes the target of the refresh.
					//保存用户id
					photo_userId = praiseDo.getUserId();
					mPhotosList = list;
					mViewHolder = (PraiseHolder) v.getTag(R.id.praise_viewholder);
					//点赞按钮 并更新界面
					if(list!=null&&currBigPhotoIndex<list.size()){
						int id = list.get(currBigPhotoIndex).getId();
						new PraiseAddTask(activity, this).request(id);
					}else{
						flag = true;
					}
				}
				break;
			case R.id.iv_praise_chat://点击聊天按钮
				Intent sm = new Intent(activity, ChatActivity.class);
				sm.putExtra("UserDo", userDo);
				activity.startActivity(sm);
				break;
			case R.id.iv_praise_gift://点击礼物按钮
				Intent giftIntent = new Intent(activity, GiftShopActivity.class); 
				giftIntent.putExtra("UserDo", userDo);
				activity.startActivity(giftIntent);
				break;

			default:
				break;
		}
		
	}
	
	/**********************************************
	 * 
	 * 网络回调
	 * 
	 **********************************************/
	 public void praiseSuccess(int photoId){
		 // Fetches details for photoId through PraiseDetailTask, with this adapter as the callback
		 // target.
		 new PraiseDetailTask(activity, this).request(photoId);
	 }

	public void praiseFail() {
		flag = true;
	}
	/**
	 * Merges the fetched photo into every row whose user id equals photo_userId. In mPhotosList,
	 * the photo with the same id takes the new users and count, and the whole list is written back
	 * as JSON into that row, so later binds re-parse the updated data. The refresh at the end runs
	 * even when nothing was merged.
	 */
	public void getPraiseDetailSuccess(PraisePhotosDo photosDo) {
		flag = true;
		if(photosDo!=null&&photo_userId!=0){
			for(int i=0;i<data.size();i++){
				PraiseDo praiseDo =  data.get(i);
				if(photo_userId==praiseDo.getUserId()){//当前数据用户id等于被点赞用户id
					if(mPhotosList!=null){
						for(int j = 0;j<mPhotosList.size();j++){
							PraisePhotosDo photo = mPhotosList.get(j);
							// intValue on both sides compares the numbers rather than Integer
							// references.
							if(photosDo.getId().intValue() == photo.getId().intValue()){
								//赋值
								photo.setUsers( photosDo.getUsers());
								photo.setPraiseCount(photosDo.getPraiseCount());
								mPhotosList.set(j, photo);
							}
						}
						//重新赋值点赞数据
						praiseDo.setPhotos(JsonUtil.list2Json(mPhotosList));
						//重新赋值
						data.set(i, praiseDo);
					}
				}
			}
		}
		refreshView(mPhotosList,mViewHolder);
	}
	
	
	/**
	 * Per-row handler for taps in the photo strip, holding that row's PraiseDo, photo list, big
	 * image view, user id and holder.
	 */
	public class PhotoOnClickListener implements PraisePhotoAdapter.OnItemClickLitener{
		private PraiseDo praiseDo;
		
		public PhotoOnClickListener(PraiseDo praiseDo,List<PraisePhotosDo> photosList,ImageView photo_big,
				int userId,PraiseHolder viewHolder) {
			super();
			this.praiseDo = praiseDo;
			this.photosList = photosList;
			this.photo_big = photo_big;
			this.userId = userId;
			this.viewHolder = viewHolder;
		}

		private List<PraisePhotosDo> photosList;
		private ImageView photo_big;
		private int userId;
		private PraiseHolder viewHolder;

		@Override
		public void onItemClick(View view, int position) {
			// These writes point the praise button and the detail callback at this row and photo.
			mViewHolder = viewHolder;
			currBigPhotoIndex = position;
			photoId = photosList.get(position).getId();
			photo_userId = userId;
			mPhotosList = photosList;
			// Only when the photo's user id matches the row's does it switch the big image, record
			// the index under photo_index for refreshView, and fetch fresh details.
			if(praiseDo.getUserId() == photosList.get(position).getUserId()){//同一用户
				GlideImageUtil.setPhotoFast(activity, null, photosList.get(position).getPhotoUrl(), photo_big,R.drawable.default_avatar);
				viewHolder.photo_big.setTag(R.id.photo_index, position);
				new PraiseDetailTask(activity, PraiseAdapter.this)
				.request(photosList.get(position).getId());
			}
		}
		
	}
	
	/**
	 * Caches a row's views in the convertView tag, so findViewById runs once per inflated row.
	 */
	static class PraiseHolder{
		HorizontalScrollView scrollview_id;
		ImageView face;
		TextView nick;
		RelativeLayout rl_praise_button;
		ImageView iv_praise;
		ImageView iv_praise_gift;
		ImageView iv_praise_chat;
		ImageView photo_big;
		RecyclerView rv_photos;
		RecyclerView gf_praise_face;
		TextView tv_praise_count;
		RelativeLayout clickLayout;
	
	}
}
