/*
 * Shows the signed-in user's profile from F.user for editing and sends the changed fields to the
 * server. onCreate binds the views, then initData fills each row from F.user, turning stored codes
 * into text through the enum lookups and LocationDao. Each row click opens a dialog whose confirm
 * button writes the chosen code into the update object and the chosen text into the row, and sets
 * isChanged. Saving sends update through UpdateUserInfoTask. The face photo goes a separate way,
 * through the photo picker, QiniuImageTokenTask and uploadSuccess. The back button or key asks for
 * confirmation before leaving while isChanged is set.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.SelectorDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.enums.BabyEnum;
import com.selrono.mimi.dao.enums.CarEnum;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.dao.enums.ConstellationEnum;
import com.selrono.mimi.dao.enums.DrinkEnum;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.FamaleBodyEnum;
import com.selrono.mimi.dao.enums.HeightSelector;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.dao.enums.JobEnum;
import com.selrono.mimi.dao.enums.MaleBodyEnum;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.dao.enums.NationEnum;
import com.selrono.mimi.dao.enums.SmokeEnum;
import com.selrono.mimi.dao.enums.WantbabyEnum;
import com.selrono.mimi.dao.enums.WeightSelector;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.ui.activity.adapter.PersonInfoGalleryAdpter;
import com.selrono.mimi.ui.activity.widget.CityDialog;
import com.selrono.mimi.ui.activity.widget.CityPicker;
import com.selrono.mimi.ui.activity.widget.GalleryFlow;
import com.selrono.mimi.ui.activity.widget.NewChoseItemDialog;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.ui.activity.widget.dialog.SetNickDialog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

/**
 * The activity is itself the click listener for all bound rows, and onClick also passes it as the
 * negative-button listener to the dialogs it opens.
 */
public class PersonalEditActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener {
    @Bind(R.id.right_birth)
    TextView birth;
    @Bind(R.id.nick)
    TextView name;
    @Bind(R.id.work)
    TextView work;
    @Bind(R.id.locate)
    TextView locate;
    @Bind(R.id.income)
    TextView income;
    @Bind(R.id.house)
    TextView house;
    @Bind(R.id.car)
    TextView car;
    @Bind(R.id.job)
    TextView job;
    @Bind(R.id.constellation)
    TextView constellation;
    @Bind(R.id.nation)
    TextView nation;
    @Bind(R.id.weight)
    TextView weight;
    @Bind(R.id.body)
    TextView body;
    @Bind(R.id.wantBaby)
    TextView wantBaby;
    @Bind(R.id.smoke)
    TextView smoke;
    @Bind(R.id.drink)
    TextView drink;
    @Bind(R.id.height)
    TextView height;
    @Bind(R.id.haveBaby)
    TextView haveBaby;
    @Bind(R.id.right_sex)
    TextView right_sex;
    @Bind(R.id.right_edu)
    TextView edu;
    @Bind(R.id.right_marryMsg)
    TextView marryMsg;
    @Bind(R.id.add_photo)
    RoundedCornerImageView add_photo;
    @Bind(R.id.tv_face_state)
    TextView tv_face_state;
    @Bind(R.id.album_add_photo)
    TextView add_album;
    @Bind(R.id.title_name)
    TextView title;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.more)
    TextView submit;
    @Bind(R.id.album_gallery)
    GalleryFlow album_gallery;
    /**
     * page is found by id in initView rather than bound, and is used only to hide the soft
     * keyboard on a drag.
     */
    LinearLayout page;
    /**
     * update holds the user id plus only the fields the user has confirmed in a dialog or location
     * pick; it is what submit sends, so an untouched field is never set on it.
     */
    UserDo update;
    UserPhotoDo photoDo;
    /**
     * list holds the photos shown in album_gallery and read by GalleryItemClick, and it is
     * replaced on each onResume.
     */
    List<UserPhotoDo> list;
    LocationDao locationDao;
    /**
     * sex is copied from F.user in initData and chooses the label in getSexStr and the body-type
     * list in getBodyEnum.
     */
    Integer sex;
    PersonInfoGalleryAdpter gallery_adapter;
    private Boolean flag= true;
    /**
     * isChanged is set by every confirmed dialog and by a location result in onResume. It is
     * cleared only when submit sends the update, and exit reads it to decide whether to ask before
     * closing.
     */
    private Boolean isChanged = false;
    /**
     * Receives the photo picker's result. When a list comes back, only its first entry is used and
     * its path is handed to QiniuImageTokenTask. A null list is ignored, and a null path shows a
     * toast instead.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                final String picPath = resultList.get(0).getPhotoPath();
                if (picPath != null) {
                    new QiniuImageTokenTask(PersonalEditActivity.this).request(picPath);
                } else {
                    showToastByText("需要先添加照片哦~~");
                }
            }
        }
        // A picker failure shows the picker's own message.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToastByText(errorMsg);
        }
    };
    List<String> photoList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it. bind must
        // come before initView and initData, which use the bound fields.
        setContentView(R.layout.new_personaledit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The title bar's right-hand view becomes the visible save button here.
     */
    private void initView() {
        page = (LinearLayout) findViewById(R.id.page);
        title.setText("编辑个人资料");
        submit.setVisibility(View.VISIBLE);
        submit.setText("保存");
    }


    private void initData() {
        // Hides the soft keyboard during a drag over the page. Returning false leaves the touch
        // unconsumed.
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // A null photo list is replaced by an empty one so the adapter always gets a list.
        list = MiMiUtil.getUserPhotos();
        if(list == null){
            list = new ArrayList<UserPhotoDo>();
        }
        gallery_adapter = new PersonInfoGalleryAdpter(PersonalEditActivity.this, list);
        album_gallery.setAdapter(gallery_adapter);
        album_gallery.setOnItemClickListener(new GalleryItemClick());
        loadFace();
        sex = F.user.getSex();
        locationDao = new LocationDao(this);
        right_sex.setText(getSexStr());
        update = new UserDo();
        update.setUserId(F.user.getUserId());
        photoDo = new UserPhotoDo();
        photoDo.setId(F.user.getUserId());
        list = new ArrayList<UserPhotoDo>();
        if(F.user.getNick() != null){
            name.setText(F.user.getNick());
        }
        // Both codes must be non-null and non-zero. The province name and city name are then
        // joined with no separator, so a province named A and a city named B show as AB.
        if(NumericUtil.isNotNullOr0(F.user.getCityCode()) && NumericUtil.isNotNullOr0(F.user.getProCode())){
            work.setText(locationDao.getLocation(F.user.getProCode()).getName()+locationDao.getLocation(F.user.getCityCode()).getName());
        }
        if(NumericUtil.isNotNullOr0(F.user.getNativeCityCode()) && NumericUtil.isNotNullOr0(F.user.getNativeProCode())){
            locate.setText(locationDao.getLocation(F.user.getNativeProCode()).getName()+locationDao.getLocation(F.user.getNativeCityCode()).getName());
        }
        // Each coded field shows text only when its value is non-null and non-zero. The code is
        // mapped to display text through the matching enum's lookup and its value field; a zero
        // leaves the row's layout text in place.
        if(NumericUtil.isNotNullOr0(F.user.getIncome())){
            income.setText(IncomeEnum.getIncome(F.user.getIncome()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getHouse())){
            house.setText(HouseEnum.getHouse(F.user.getHouse()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getCar())){
            car.setText(CarEnum.getCar(F.user.getCar()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getJob())){
            job.setText(JobEnum.getJob(F.user.getJob()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getStar())){
            constellation.setText(ConstellationEnum.getConstellation(F.user.getStar()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getNation())){
            nation.setText(NationEnum.getNation(F.user.getNation()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getWeight())){
            // Weight and height are stored as plain numbers and shown with a unit suffix: a weight
            // of 55 reads 55kg, and a height of 170 reads 170cm.
            weight.setText(F.user.getWeight()+"kg");
        }
        if(NumericUtil.isNotNullOr0(F.user.getHaveBaby())){
            haveBaby.setText(BabyEnum.getBaby(F.user.getHaveBaby()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getWantBaby())){
            wantBaby.setText(WantbabyEnum.getWantBaby(F.user.getWantBaby()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getSmoking())){
            smoke.setText(SmokeEnum.getSmoke(F.user.getSmoking()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getDrink())){
            drink.setText(DrinkEnum.getDrink(F.user.getDrink()).value);
        }
        // The body-type text comes from one of two enums chosen by sex, with 1 selecting
        // FamaleBodyEnum. getBodyEnum applies the same rule to the dialog, so the shown text and
        // the picker use the same list.
        if(NumericUtil.isNotNullOr0(F.user.getBody())){
            String bodyStr;
            if (sex == 1) {
                bodyStr = FamaleBodyEnum.getBody(F.user.getBody()).value;
            } else {
                bodyStr = MaleBodyEnum.getBody(F.user.getBody()).value;
            }
            body.setText(bodyStr);
        }
        // birth is epoch milliseconds split into year, month and day in the device's default time
        // zone. Calendar.MONTH counts from 0, so a month index of 2 is shown as 3.
        if(F.user.getBirth() != null){
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(F.user.getBirth());
            birth.setText(cal.get(Calendar.YEAR)+" . "+(cal.get(Calendar.MONTH)+1)+" . "+cal.get(Calendar.DAY_OF_MONTH));
        }
        if(NumericUtil.isNotNullOr0(F.user.getHeight())){
            height.setText(F.user.getHeight()+"cm");
        }
        if(NumericUtil.isNotNullOr0(F.user.getEdu())){
            edu.setText(EduEnum.getEdu(F.user.getEdu()).value);
        }
        if(NumericUtil.isNotNullOr0(F.user.getMarry())){
            marryMsg.setText(MarryEnum.getMarry(F.user.getMarry()).value);
        }
        locationDao = new LocationDao(this);

    }

    /**
     * Chooses the face image from F.user's face-auth state. 2 loads the face URL as a circle and
     * hides the state label. 1 loads it the same way and shows the pending label. 0 hides the
     * label and shows the default drawable for the user's sex. null shows that drawable too, and
     * any other value changes nothing. Sex 1 picks the boy drawable and any other sex the girl
     * one.
     */
    private void loadFace(){
        int girl = R.drawable.girl;
        int boy = R.drawable.boy;
        if (F.user.getFaceAuth() != null) {
            int isAuth=F.user.getFaceAuth();
            if (isAuth == 2) {
                tv_face_state.setVisibility(View.GONE);
                GlideImageUtil.setPhotoFast(PersonalEditActivity.this, new GlideCircleTransform(this), F.user.getFace(), add_photo, F.user.getSex() == 1 ? R.drawable.boy : R.drawable.girl, F.user.getSex() == 1 ? R.drawable.boy : girl);
            } else if (isAuth == 1) {
                GlideImageUtil.setPhotoFast(PersonalEditActivity.this, new GlideCircleTransform(this), F.user.getFace(), add_photo, F.user.getSex() == 1 ? R.drawable.boy : R.drawable.girl, F.user.getSex() == 1 ? R.drawable.boy : girl);
                tv_face_state.setVisibility(View.VISIBLE);
                tv_face_state.setText("审核中");
            } else if (isAuth == 0) {
                tv_face_state.setVisibility(View.GONE);
                add_photo.setImageResource(F.user.getSex() == 1 ? boy : girl);
            }
        } else {
            add_photo.setImageResource(F.user.getSex() == 1 ? boy : girl);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SetCountryActivity hands its pick back through static ids, and all three must be
        // positive to count as a result. They are zeroed at once, so a pick is applied on one
        // resume only. For example, provinceId 11, cityId 1101 and countryId 110101 are copied
        // into update's pro, city and area codes, and then all three read 0.
        if(SetCountryActivity.provinceId > 0 && SetCountryActivity.cityId > 0 && SetCountryActivity.countryId > 0){
            update.setProCode(SetCountryActivity.provinceId);
            update.setCityCode(SetCountryActivity.cityId);
            update.setAreaCode(SetCountryActivity.countryId);
            SetCountryActivity.provinceId =0;
            SetCountryActivity.cityId =0;
            SetCountryActivity.countryId =0;
            LocationDao locationDao = new LocationDao(PersonalEditActivity.this);
            // This result arrives in the proCode/cityCode/areaCode fields and is shown in the
            // work view, as the workLayout dialog does for those same fields.
            work.setText(locationDao.getLocation(update.getProCode()).getName() + "　" + locationDao.getLocation(update.getCityCode()).getName() + "　" + locationDao.getLocation(update.getAreaCode()).getName());
            work.setTextColor(Color.parseColor("#808080"));
            isChanged=true;
        }

        // The photo list and adapter are rebuilt on every resume, so the gallery shows what
        // MiMiUtil.getUserPhotos returns at that moment, including after a return from
        // PersonalPhotoActivity.
        list = MiMiUtil.getUserPhotos();
        if(list == null){
            list = new ArrayList<UserPhotoDo>();
        }
        gallery_adapter = new PersonInfoGalleryAdpter(PersonalEditActivity.this, list);
        album_gallery.setAdapter(gallery_adapter);

        // loadFace runs again so a face state changed while away is shown, such as faceAuth set to
        // 1 by updateFaceSuccess.
        loadFace();
    }


    @OnClick({R.id.more,R.id.nickLayout,R.id.add_photo,R.id.album_add_photo,
            R.id.back,R.id.locateLayout,R.id.incomeLayout,R.id.heightLayout,
            R.id.houseLayout,R.id.carLayout,R.id.jobLayout,R.id.constellationLayout,
            R.id.nationLayout,R.id.weightLayout,R.id.bodyLayout,R.id.wantBabyLayout,
            R.id.smokeLayout,R.id.drinkLayout,R.id.haveBabyLayout,R.id.workLayout
    })
    @Override
    public void onClick(View v) {
        // Row cases follow one pattern. The dialog's confirm button carries its picker or city
        // picker in the view tag. The handler copies the picked code into update and the picked
        // text into the row, then sets isChanged.
        switch (v.getId()) {
            case R.id.more:
                submit();
                break;
            case R.id.nickLayout:
                // The dialog is final so the confirm handler can read the typed nick from it.
                // submit later replaces update's nick with the trimmed text of the row.
                final SetNickDialog dialog = new SetNickDialog(this);
                dialog.builder().setTitle("昵称").setData(F.user.getNick()).setNegativeButton(this).setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update.setNick(dialog.getNick());
                        name.setText(dialog.getNick());
                        isChanged=true;
                    }
                }).show();
                break;
            // Workplace city: the codes go to proCode, cityCode and areaCode, the same fields
            // onResume fills from SetCountryActivity.
            case R.id.workLayout:
                new CityDialog(PersonalEditActivity.this).builder()
                        .setTitle("选择城市")
                        .setCancelable(true)
                        .setNegativeButton("取消", this)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button's tag holds the CityPicker, whose province,
                                // city and county codes are read here.
                                CityPicker cityPicker = (CityPicker) v.getTag();
                                work.setText(cityPicker.getCityStr());
                                update.setProCode(cityPicker.getProvince_code());
                                update.setCityCode(cityPicker.getCity_code());
                                update.setAreaCode(cityPicker.getCouny_code());
                                isChanged = true;
                            }
                        }).show();
                break;
            // Same dialog as workLayout, but the codes go to the native-place fields and the text
            // goes to locate.
            case R.id.locateLayout:
                new CityDialog(PersonalEditActivity.this).builder()
                        .setTitle("选择城市")
                        .setCancelable(true)
                        .setNegativeButton("取消",this)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CityPicker cityPicker = (CityPicker) v.getTag();
                                locate.setText(cityPicker.getCityStr());
                                update.setNativeProCode(cityPicker.getProvince_code());
                                update.setNativeCityCode(cityPicker.getCity_code());
                                update.setNativeAreaCode(cityPicker.getCouny_code());
                                isChanged = true;
                            }
                        }).show();
                break;
            // While the face is pending review (faceAuth 1), a toast is shown and break leaves the
            // switch without opening the picker. States 0, 2 and null all go on to the picker.
            case R.id.add_photo:
                if (F.user.getFaceAuth()!=null){
                    int isAuth=F.user.getFaceAuth();
                    if (isAuth==1){
                        showToastByText("审核中");
                        break;
                    }
                }
                flag= true;
                // The picked photo comes back through mOnHanlderResultCallback, which starts the
                // upload.
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
                break;
            case R.id.incomeLayout:
                // The picker's code is what the server receives; its text is only displayed. The
                // options come from IncomeEnum's selectors, the same enum initData uses to turn
                // the stored code back into text.
                new NewChoseItemDialog(this).builder().setTitle("月收入").setIsNumber(false).setData(IncomeEnum.DEFAULT.getSelectors()).setDefData(2).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setIncome(picker.getNum_code());
                        income.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.heightLayout:
                // Height is the only pick parsed from the chosen text instead of read as a code,
                // so that text must be a plain integer. A pick of 170 is stored as 170 and shown
                // as 170cm.
                new NewChoseItemDialog(this).builder().setTitle("身高").setIsNumber(true).setUnit("cm").setData(new HeightSelector().getSelectors()).setDefData(160).setNegativeButton("取消", this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setHeight(Integer.parseInt(picker.getChooseNum()));
                        height.setText(picker.getChooseNum()+"cm");
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.wantBabyLayout:
                new NewChoseItemDialog(this).builder().setTitle("是否想要小孩").setData(WantbabyEnum.DEFAULT.getSelectors()).setDefData(1).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setWantBaby(picker.getNum_code());
                        wantBaby.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.smokeLayout:
                new NewChoseItemDialog(this).builder().setTitle("是否吸烟").setIsNumber(false).setData(SmokeEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setSmoking(picker.getNum_code());
                        smoke.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.drinkLayout:
                new NewChoseItemDialog(this).builder().setTitle("是否喝酒").setIsNumber(false).setData(DrinkEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setDrink(picker.getNum_code());
                        drink.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.houseLayout:
                new NewChoseItemDialog(this).builder().setTitle("是否有房").setIsNumber(false).setData(HouseEnum.DEFAULT.getSelectors()).setDefData(1).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setHouse(picker.getNum_code());
                        house.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.carLayout:
                new NewChoseItemDialog(this).builder().setTitle("是否有车").setIsNumber(false).setData(CarEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setCar(picker.getNum_code());
                        car.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.constellationLayout:
                new NewChoseItemDialog(this).builder().setTitle("星座").setIsNumber(false).setData(ConstellationEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setStar(picker.getNum_code());
                        constellation.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.nationLayout:
                new NewChoseItemDialog(this).builder().setTitle("民族").setIsNumber(false).setData(NationEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setNation(picker.getNum_code());
                        nation.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.weightLayout:
                // Unlike height, weight is saved from getNum_code, and the row shows the picker
                // text as it is, with no kg suffix added here.
                new NewChoseItemDialog(this).builder().setTitle("体重").setIsNumber(false).setUnit("kg").setData(new WeightSelector().getSelectors()).setDefData(50).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setWeight(picker.getNum_code());
                        weight.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.haveBabyLayout:
                new NewChoseItemDialog(this).builder().setTitle("有无小孩").setIsNumber(false).setData(BabyEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setHaveBaby(picker.getNum_code());
                        haveBaby.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            // Opens the album editor. On return, onResume refreshes the gallery from
            // MiMiUtil.getUserPhotos.
            case R.id.album_add_photo:
                flag = false;
                startActivity(new Intent(PersonalEditActivity.this, PersonalPhotoActivity.class));
                break;
            case R.id.jobLayout:
                new NewChoseItemDialog(this).builder().setTitle("职业").setIsNumber(false).setData(JobEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setJob(picker.getNum_code());
                        job.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            case R.id.bodyLayout:
                // getBodyEnum supplies the list for the user's sex, the same choice initData uses
                // to show the stored body code.
                new NewChoseItemDialog(this).builder().setTitle("体型").setIsNumber(false).setData(getBodyEnum()).setDefData(1).setCancelable(true).setNegativeButton("取消",this).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NumPicker picker = (NumPicker) v.getTag();
                        update.setBody(picker.getNum_code());
                        body.setText(picker.getChooseNum());
                        isChanged=true;
                    }
                }).show();
                break;
            // The title bar's back view and the hardware back key both go through exit.
            case R.id.back:
                exit();
                break;
        }
    }


    /**
     * sex is an Integer, so comparing it with 1 unboxes it, and it must be set before this call. A
     * value of 1 gives the first label and every other value the second.
     */
    public String getSexStr() {
        return sex == 1 ? "男" : "女";
    }

    public List<SelectorDo> getBodyEnum() {
        return sex == 1 ? FamaleBodyEnum.DEFAULT.getSelectors() : MaleBodyEnum.DEFAULT.getSelectors();
    }



    private void submit() {
        // The nick in the row must not be blank after trimming, and StringUtil.ignoreBlankLength
        // of it must be from 2 to 10 inclusive; otherwise a toast is shown and nothing is sent.
        // For example, a nick of only spaces trims to empty and fails the first test.
        if(StringUtil.isBlank(name.getText().toString().trim())||StringUtil.ignoreBlankLength(name.getText().toString())<2||StringUtil.ignoreBlankLength(name.getText().toString())>10){
            showToast("姓名4-10字符~");
        }else{
            update.setNick(name.getText().toString().trim());
            new UpdateUserInfoTask(this).request(update, null, null);
            // isChanged is cleared as soon as the request starts, before any reply.
            isChanged =false;
        }
    }



    /**
     * The picker's month counts from 0, so month 0 is shown as 1. The time value is stored in
     * update as the birth.
     */
    private void datePick() {
        DatePickDialog pickDialog = new DatePickDialog(PersonalEditActivity.this, new DatePickDialog.IgetDate() {
            @Override
            public void getDate(int year, int month, int day, long time) {
                update.setBirth(time);
                int show_month = month + 1;
                birth.setText(year + " . " + show_month + " . " + day);
                isChanged =true;
            }
        }, "日期选择", "确定", null);
        pickDialog.show();
    }

    /**
     * Opens the photo viewer on a tapped gallery item. It passes the whole list under KD and the
     * tapped index under KP, and ignores a position at or past the end of the list.
     */
    class GalleryItemClick implements GalleryFlow.IOnItemClickListener {
        @Override
        public void onItemClick(int position) {
            if(position < list.size()) {
                Intent intent = new Intent(PersonalEditActivity.this, PhotoFlowActivity.class);
                // The cast requires the runtime list to be Serializable to go into the extra.
                intent.putExtra("KD",(Serializable) list);
                intent.putExtra("KP",position);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the uploaded picture URL as both face and faceLocal in a new UserDo that holds only
     * the user id. The pending edits in update are not sent with it and stay as they were.
     */
    public void uploadSuccess(String picUrl) {
        UserDo user = new UserDo();
        user.setUserId(F.user.getUserId());
        user.setFace(picUrl);
        user.setFaceLocal(picUrl);
        new UpdateUserInfoTask(PersonalEditActivity.this).request(user, null,null);
    }

    /**
     * Sets faceAuth to 1 locally, without refetching the user. The next add_photo tap then shows
     * the pending toast, and the next loadFace shows the pending label.
     */
    public void updateFaceSuccess() {
        GlideImageUtil.setPhotoFast(PersonalEditActivity.this,null,F.user.getFace(), PersonalEditActivity.this.add_photo, F.user.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
        tv_face_state.setVisibility(View.VISIBLE);
        F.user.setFaceAuth(1);
        showToastByText("上传成功！审核中");
    }

    /**
     * Closes the loading dialog first so the failure toast is not left behind it.
     */
    public void updateFaceFail() {
        dismissLoadingDialog();
        showToast("上传失败");
    }



    /**
     * These lifecycle overrides call the base class and then only log under the register tag.
     */
    protected void onRestart(){
        super.onRestart();
        Log.d("register", "restart");
    }
    protected void onStop(){
        super.onStop();
        Log.d("register", "stop");
    }
    protected void onPause(){
        super.onPause();
        Log.d("register", "pause");
    }
    protected void onDestroy(){
        super.onDestroy();
        Log.d("register","destory");

    }

    /**
     * Logs the action id and the key event as JSON. Returning false lets the view apply its
     * default action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("register","key:"+actionId+"/"+ JsonUtil.Object2Json(event));

        return false;
    }

    /**
     * Back is consumed with true and sent to exit, so unsaved edits get the confirmation; every
     * other key returns false. The local flag hides the field of the same name.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * With unsaved edits, a confirm dialog appears. Its ok button saves through submit and closes
     * the dialog, leaving the screen open, while cancle finishes without saving. With no edits, or
     * after a submit has cleared isChanged, the screen closes at once.
     */
    private void exit(){
        if(isChanged){
            showConfirmDialog(null,"您编辑的信息尚未保存，是否选择继续离开？","保存","离开",true,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            submit();
                            dismissDialog();
                            break;
                        case R.id.cancle:
                            finish();
                            break;
                    }

                }
            });
        }else{
            finish();
        }
    }
}
