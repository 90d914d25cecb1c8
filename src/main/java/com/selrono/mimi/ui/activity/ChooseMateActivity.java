/*
 * Shows and edits one UserWantDo of filter values: age and height ranges, an income range, a
 * location, and coded choices such as education or smoking. initData fills the object from the
 * intent's "want" extra when the click extra is false, or from JSON stored in preferences when it
 * is true, and formats each field into its row text. In edit mode each row tap opens a picker
 * dialog whose confirm callback writes a code through getUpdate, updates the row text and sets
 * isChanged; submit hands the object to ChooseMateTask. With click false every tap is ignored and
 * the screen only displays values.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.enums.AgeSelector;
import com.selrono.mimi.dao.enums.BabyEnum;
import com.selrono.mimi.dao.enums.ChooseIncomeEnum;
import com.selrono.mimi.dao.enums.ChooseSmokeEnum;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.HeightSelector;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.dao.enums.WantbabyEnum;
import com.selrono.mimi.net.task.ChooseMateTask;
import com.selrono.mimi.ui.activity.widget.CityDialog;
import com.selrono.mimi.ui.activity.widget.CityPicker;
import com.selrono.mimi.ui.activity.widget.NewChoseItemDialog;
import com.selrono.mimi.ui.activity.widget.NewFilterItemDialog;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class ChooseMateActivity extends BaseActivity {

    /**
     * Holds the range dialog for age, height or income. Their confirm callbacks read this field at
     * tap time, not a local copy, so it must not be replaced by another dialog before that
     * callback runs.
     */
    NewFilterItemDialog dialog;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.more)
    TextView save;

    @Bind(R.id.right_age)
    TextView right_age;
    @Bind(R.id.right_height)
    TextView right_height;
    @Bind(R.id.right_income)
    TextView right_income;
    @Bind(R.id.right_edu)
    TextView right_edu;
    @Bind(R.id.right_marryMsg)
    TextView right_marryMsg;
    @Bind(R.id.right_work)
    TextView right_work;
    @Bind(R.id.right_baby)
    TextView right_baby;
    @Bind(R.id.right_wantBaby)
    TextView right_wantBaby;
    @Bind(R.id.right_smoke)
    TextView right_smoke;
    @Bind(R.id.right_drink)
    TextView right_drink;

    @Bind(R.id.ageLayout)
    RelativeLayout ageLayout;
    @Bind(R.id.heightLayout)
    RelativeLayout heightLayout;
    @Bind(R.id.incomeLayout)
    RelativeLayout incomeLayout;
    @Bind(R.id.eduLayout)
    RelativeLayout eduLayout;
    @Bind(R.id.marryMsgLayout)
    RelativeLayout marryMsgLayout;
    @Bind(R.id.workLayout)
    RelativeLayout workLayout;
    @Bind(R.id.babyLayout)
    RelativeLayout babyLayout;
    @Bind(R.id.wantBabyLayout)
    RelativeLayout wantBabyLayout;
    @Bind(R.id.smokeLayout)
    RelativeLayout smokeLayout;
    @Bind(R.id.drinkLayout)
    RelativeLayout drinkLayout;

    String title_name_str;

    Intent intent;
    /**
     * One listener instance serves as the cancel button of every dialog this screen opens.
     */
    CancelDailogListener cancel;
    /**
     * Set by every confirm callback and cleared only by submit. exit uses it to decide whether to
     * prompt before leaving, and setTextColor uses it to decide whether to recolour in edit mode.
     */
    boolean isChanged;
    PropertiesUtil prop;
    /**
     * True means edit mode: the save text is shown and onClick opens dialogs. False means the
     * screen only displays the values passed in the intent.
     */
    boolean click;
    UserDo user;
    UserWantDao userWantDao;
    /**
     * The object being shown and edited. After initData it is never null, because a null result
     * from the intent or from the stored JSON is replaced with an empty UserWantDo.
     */
    UserWantDo update;
    LocationDao locationDao;
    /**
     * Read only by the default-range methods; while it is 0 they give the non-1 defaults.
     */
    int sex;


    /**
     * The layout must be set before ButterKnife.bind, and bind must run before initData, because
     * initData writes to title_name, back and save. initView comes last because it depends on
     * click, which initData reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_mate);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * In display mode every value row is recoloured with itemTitleColor. In edit mode the rows
     * keep their layout colour until a choice is confirmed.
     */
    private void initView() {
        if (!click) {
            setTextColor(right_age);
            setTextColor(right_height);
            setTextColor(right_income);
            setTextColor(right_edu);
            setTextColor(right_marryMsg);
            setTextColor(right_work);
            setTextColor(right_wantBaby);
            setTextColor(right_baby);
            setTextColor(right_drink);
            setTextColor(right_smoke);
        }


    }

    private void initData() {
        intent = getIntent();
        prop = PropertiesUtil.getInstance();
        // A missing click extra defaults to false, which means display mode.
        title_name_str = intent.getStringExtra("title_name");
        click = intent.getBooleanExtra("click", false);
        title_name.setText(title_name_str);
        back.setOnClickListener(new BackListener());
        cancel = new CancelDailogListener();
        // The save label is shown only in edit mode, since onClick ignores taps otherwise.
        if (click) {
            save.setVisibility(View.VISIBLE);
            save.setText("保存");
        }
            userWantDao = new UserWantDao(this);
            locationDao=new LocationDao(this);
            // This fresh object is overwritten straight away, by the intent extra in display mode
            // or by the saved JSON in edit mode.
            update = new UserWantDo();
            if(!click)update=(UserWantDo)getIntent().getSerializableExtra("want");
            else update = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.ChooseMate, null), UserWantDo.class);

            // Each row is filled only when its fields are non-null; any other row keeps the text
            // from the layout.
            if (update != null) {
                // For age, a 0 on either end means that end is open. Both 0 gives 不限; start 20 and
                // end 0 gives 20岁以上; start 0 and end 25 gives 25岁以下; 25 and 25 gives 25岁; 20 and
                // 25 gives 20-25岁. The equality test uses intValue because == on two Integer
                // objects compares references.
                if (update.getStartAge() != null&&update.getEndAge()!=null)
                    if (update.getStartAge()==0&&update.getEndAge()==0)
                        right_age.setText("不限");
                    else if(update.getStartAge()!=0&&update.getEndAge()==0)
                        right_age.setText(update.getStartAge()+"岁以上");
                    else if(update.getStartAge()==0&&update.getEndAge()!=0)
                        right_age.setText(update.getEndAge()+"岁以下");
                    else if(update.getStartAge().intValue()==update.getEndAge().intValue())
                        right_age.setText(update.getEndAge()+"岁");
                    else
                        right_age.setText(update.getStartAge()+"-"+update.getEndAge()+"岁");
                // Height follows the same rules as age, with cm as the unit. For start 160 and end
                // 175 the else branch first writes 160-175cm, and the nested test rewrites it as
                // 175cm only when both ends are equal.
                if (update.getStartHeight() != null&&update.getEndHeight()!=null)
                    if (update.getStartHeight()==0&&update.getEndHeight()==0)
                        right_height.setText("不限");
                    else if(update.getStartHeight()!=0&&update.getEndHeight()==0)
                        right_height.setText(update.getStartHeight()+"cm以上");
                    else if(update.getStartHeight()==0&&update.getEndHeight()!=0)
                        right_height.setText(update.getEndHeight()+"cm以下");
                    else{
                        right_height.setText(update.getStartHeight()+"-"+update.getEndHeight()+"cm");
                    if(update.getStartHeight().intValue()==update.getEndHeight().intValue())
                        right_height.setText(update.getEndHeight()+"cm");
                    else
                        right_height.setText(update.getStartHeight()+"-"+update.getEndHeight()+"cm");

                }
                // an end income of 1000000 means no upper limit
                if (update.getStartIncome() != null&&update.getEndIncome()!=null) {
                    // Unlike age and height, only the start uses 0 for an open end. Start 0 and
                    // end 5000 gives 5000元以下; start 3000 and end 1000000 gives 3000元以上; start 0
                    // and end 1000000 gives 不限.
                    if(update.getEndIncome()!=1000000&&update.getStartIncome()==0)
                        right_income.setText(update.getEndIncome()+"元以下");
                    else if (update.getEndIncome()==1000000&&update.getStartIncome()!=0)
                        right_income.setText(update.getStartIncome()+"元以上");
                    else if(update.getEndIncome()==1000000&&update.getStartIncome()==0)
                        right_income.setText("不限");
                    else  if(update.getStartIncome().intValue()==update.getEndIncome().intValue())
                        right_income.setText(update.getEndIncome()+"元");
                    else{
                        right_income.setText(update.getStartIncome() + "-" + update.getEndIncome() + "元");
                }
                }
                // Coded choices use 0 for 不限. Any other code is looked up in its enum, and that
                // entry's value text is shown.
                if (update.getEdu() != null)
                    if(update.getEdu()==0)
                        right_edu.setText("不限");
                    else
                right_edu.setText(EduEnum.getEdu(update.getEdu()).value);
                if (update.getMarry() != null)
                    if(update.getMarry()==0)
                        right_marryMsg.setText("不限");
                else
                    right_marryMsg.setText(MarryEnum.getMarry(update.getMarry()).value);

                // The location row needs both a province and a city code that
                // NumericUtil.isNotNullOr0 accepts. It shows the province name followed directly
                // by the city name; the area code is not displayed.
                if(NumericUtil.isNotNullOr0(update.getCityCode())&&NumericUtil.isNotNullOr0(update.getProCode()))
                right_work.setText(locationDao.getLocation(update.getProCode()).getName()+locationDao.getLocation(update.getCityCode()).getName());

                if (update.getHaveBaby() != null)
                    if(update.getHaveBaby()==0)
                        right_baby.setText("不限");
                else
                    right_baby.setText(BabyEnum.getBaby(update.getHaveBaby()).value);

                if (update.getWantBaby() != null)
                    if(update.getWantBaby()==0)
                        right_wantBaby.setText("不限");
                else
                    right_wantBaby.setText(WantbabyEnum.getWantBaby(update.getWantBaby()).value);
                if (update.getSmoking() != null)
                    if(update.getSmoking()==0)
                        right_smoke.setText("不限");
                else
                    right_smoke.setText(ChooseSmokeEnum.getSmoke(update.getSmoking()).value);
                // Drink codes are read with ChooseSmokeEnum, the same list the drink dialog
                // offers, so the smoke and drink rows share one code set.
                if (update.getDrink() != null)
                    if(update.getDrink()==0)
                        right_drink.setText("不限");
                else
                    right_drink.setText(ChooseSmokeEnum.getSmoke(update.getDrink()).value);

            }else {
                // This empty object gets no user id. getUpdate sets one only when update is null,
                // which it no longer is after this point.
                update=new UserWantDo();
            }


        }


    /**
     * Creates the object and stamps it with the id from F.user only if nothing is loaded yet.
     * Every confirm callback writes through this method rather than through the field.
     */
    public UserWantDo getUpdate() {
        if (update == null) {
            update = new UserWantDo();
            update.setUserId(F.user.getUserId());
        }
        return update;
    }


    @OnClick({R.id.more, R.id.eduLayout, R.id.incomeLayout, R.id.ageLayout, R.id.heightLayout, R.id.marryMsgLayout
            , R.id.workLayout, R.id.babyLayout, R.id.wantBabyLayout, R.id.smokeLayout, R.id.drinkLayout})
    public void onClick(View v) {
        // In display mode no branch runs, so taps on the rows and on the save text do nothing.
        if (click)
            switch (v.getId()) {
                // Sends update as it stands, including fields that were loaded but not edited.
                case R.id.more:
                    submit();
                    break;
                case R.id.eduLayout:
                    // The confirm callback takes the NumPicker from the clicked button's tag,
                    // stores its numeric code in update and shows its label in the row. isChanged
                    // is set before setTextColor so that the recolour applies in edit mode. The
                    // marriage, children, smoking and drinking cases below follow the same
                    // pattern.
                    new NewChoseItemDialog(this).builder().setTitle("学历").setIsNumber(false)
                            .setData(EduEnum.DEFAULT.getSelectors(1)).setDefData(0).setCancelable(true)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setEdu(picker.getNum_code());
                                    right_edu.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_edu);
                                }
                            }).show();
                    break;
                case R.id.incomeLayout:
                    // The income dialog always opens at defaults 0,0 rather than the saved range.
                    // setIncome turns the confirmed choice back into start and end values.
                    dialog = new NewFilterItemDialog(this);
                    dialog.builder().setTitle("月收入")
                            .setData(ChooseIncomeEnum.DEFAULT.getSelectors()).setIsNumber(true)
                            .setDefData(0, 0).setCancelable(true).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setIncome(dialog);
                            right_income.setText(dialog.getFilterStr("元"));
                            isChanged = true;
                            setTextColor(right_income);
                        }
                    })
                            .setNegativeButton("取消",cancel).show();
                    break;
                case R.id.ageLayout:

                    // Age and height open at the sex-dependent defaults, not the saved values. The
                    // confirm callback stores both ends first, then sets the row from the dialog's
                    // getFilterStr with the unit suffix.
                    dialog = new NewFilterItemDialog(this);
                    dialog.builder().setTitle("年龄")
                            .setData(new AgeSelector().getSelectors(1)).setIsNumber(true)
                            .setDefData(setStartAge(), setEndAge())

                            .setNegativeButton("取消",cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setAge(dialog);
                            right_age.setText(dialog.getFilterStr("岁"));
                            isChanged = true;
                            setTextColor(right_age);
                        }
                    }).show();
                    break;
                case R.id.heightLayout:
                    dialog = new NewFilterItemDialog(this);
                    dialog.builder().setTitle("身高")
                            .setData(new HeightSelector().getSelectors(1))
                            .setIsNumber(true).setDefData(setStartHeight(), setEndtHeight())
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHeight(dialog);
                            right_height.setText(dialog.getFilterStr("cm"));
                            isChanged = true;
                            setTextColor(right_height);
                        }
                    }).show();;
                    break;
                case R.id.marryMsgLayout:
                    new NewChoseItemDialog(this).builder().setTitle("婚姻状况").setIsNumber(false)
                            .setData(MarryEnum.DEFAULT.getSelectors(1)).setDefData(0).setCancelable(true)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setMarry(picker.getNum_code());
                                    right_marryMsg.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_marryMsg);
                                }
                            }).show();
                    break;
                case R.id.workLayout:
                    // CityPicker supplies province, city and area codes. intValue on each needs
                    // the picker to return non-null codes. All three codes are stored, but
                    // initData's display uses only province and city.
                    new CityDialog(this).builder().setTitle("选择城市").setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CityPicker cityPicker = (CityPicker) view.getTag();

                                    right_work.setText(cityPicker.getCityStr());
                                    getUpdate().setProCode(cityPicker.getProvince_code().intValue());
                                    getUpdate().setCityCode(cityPicker.getCity_code().intValue());
                                    getUpdate().setAreaCode(cityPicker.getCouny_code().intValue());
                                    isChanged = true;
                                    setTextColor(right_work);
                                }
                            }).show();
                    break;
                case R.id.babyLayout:
                    new NewChoseItemDialog(this).builder().setTitle("有无小孩").setIsNumber(false)
                            .setData(BabyEnum.DEFAULT.getSelectors(1)).setDefData(0)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setHaveBaby(picker.getNum_code());
                                    right_baby.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_baby);
                                }
                            }).show();
                    break;
                case R.id.wantBabyLayout:
                    new NewChoseItemDialog(this).builder().setTitle("想要小孩").setIsNumber(false)
                            .setData(WantbabyEnum.DEFAULT.getSelectors(1)).setDefData(0)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setWantBaby(picker.getNum_code());
                                    right_wantBaby.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_wantBaby);
                                }
                            }).show();
                    break;
                case R.id.smokeLayout:
                    new NewChoseItemDialog(this).builder().setTitle("是否吸烟").setIsNumber(false)
                            .setData(ChooseSmokeEnum.DEFAULT.getSelectors()).setDefData(0)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setSmoking(picker.getNum_code());
                                    right_smoke.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_smoke);
                                }
                            }).show();
                    break;
                case R.id.drinkLayout:
                    new NewChoseItemDialog(this).builder().setTitle("是否喝酒").setIsNumber(false)
                            .setData(ChooseSmokeEnum.DEFAULT.getSelectors()).setDefData(0)
                            .setNegativeButton("取消", cancel)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NumPicker picker = (NumPicker) v.getTag();
                                    getUpdate().setDrink(picker.getNum_code());
                                    right_drink.setText(picker.getChooseNum());
                                    isChanged = true;
                                    setTextColor(right_drink);
                                }
                            }).show();
                    break;
                default:
                    break;
            }
    }

    /**
     * A picker code of 0 means that end is open and is stored as 0. Any other code needs the
     * picker's string to be a plain integer, because Integer.parseInt throws otherwise. For
     * example, a min of 20 and a max code of 0 store start 20 and end 0, which initData shows as
     * 20岁以上.
     */
    public void setAge(NewFilterItemDialog dialog) {

        if (dialog.getMaxPickerCode() != 0)
            getUpdate().setEndAge(Integer.parseInt(dialog.getMaxPickerStr()));
        else {
            getUpdate().setEndAge(0);
        }
        if (dialog.getMinPickerCode() != 0)

            getUpdate().setStartAge((Integer.parseInt(dialog.getMinPickerStr())));
        else {
            getUpdate().setStartAge(0);
        }

    }

    /**
     * Uses the same mapping as setAge, applied to height: a 0 code stores 0, otherwise the picker
     * string is parsed, so 160 and 175 store a 160 to 175 range.
     */
    public void setHeight(NewFilterItemDialog dialog) {

        if (dialog.getMaxPickerCode() != 0)
            getUpdate().setEndHeight(Integer.parseInt(dialog.getMaxPickerStr()));
        else {
            getUpdate().setEndHeight(0);
        }
        if (dialog.getMinPickerCode() != 0)

            getUpdate().setStartHeight(Integer.parseInt(dialog.getMinPickerStr()));
        else {
            getUpdate().setStartHeight(0);
        }
    }

    /**
     * An open upper end is stored as 1000000, the value initData reads as no upper limit, while an
     * open lower end is stored as 0. For example, a min code of 0 and a max of 5000 give start 0
     * and end 5000, shown as 5000元以下.
     */
    public void setIncome(NewFilterItemDialog dialog) {
        if (dialog.getMaxPickerCode() != 0)
            getUpdate().setEndIncome(Integer.parseInt(dialog.getMaxPickerStr()));
        else {
            getUpdate().setEndIncome(1000000);
        }
        if (dialog.getMinPickerCode() != 0)

            getUpdate().setStartIncome(Integer.parseInt(dialog.getMinPickerStr()));
        else {
            getUpdate().setStartIncome(0);
        }
    }

    /**
     * These four methods return default picker positions without setting anything. With sex 1 they
     * give age 20 to 25 and height 150 to 165; otherwise they give 22 to 27 and 160 to 175.
     */
    public int setStartAge() {
        return sex == 1 ? 20 : 22;
    }

    public int setEndAge() {
        return sex == 1 ? 25 : 27;
    }

    public int setStartHeight() {
        return sex == 1 ? 150 : 160;
    }

    public int setEndtHeight() {
        return sex == 1 ? 165 : 175;
    }

    /**
     * Recolours both the given row and the save label, so in edit mode the first confirmed change
     * also marks the save label. Before any change in edit mode, nothing is recoloured.
     */
    public void setTextColor(TextView v) {
        if (isChanged || !click) {
            save.setTextColor(getResources().getColor(R.color.itemTitleColor));
            v.setTextColor(getResources().getColor(R.color.itemTitleColor));
        }
    }

    /**
     * Shared by every dialog's cancel button. It only calls dismissDialog from the base class, so
     * cancelling leaves update and isChanged as they were.
     */
    class CancelDailogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dismissDialog();
        }
    }

    /**
     * Installed on the back arrow in initData, because the view binder attaches no listener to it.
     */
    class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
                exit();
        }
    }

    /**
     * With unsaved changes it asks before leaving: the button with id ok submits without calling
     * finish here, and cancle finishes without saving. With no changes, which is always the case
     * in display mode, it finishes at once.
     */
    private void exit() {
        if (isChanged) {
            showConfirmDialog(null, "您编辑的信息尚未提交，是否选择继续离开？", "保存", "离开", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            submit();
                            break;
                        case R.id.cancle:
                            finish();
                            break;
                    }
                }
            });
        } else {
            finish();
        }
    }

    ;

    /**
     * Sends the current update through ChooseMateTask and clears isChanged right after request
     * returns, so a later back press finishes without the prompt.
     */
    private void submit() {
        new ChooseMateTask(this).request(update);
        isChanged = false;
    }
}
