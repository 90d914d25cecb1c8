/*
 * Deletes one of the user's photos on the server. request shows a progress dialog and sends the
 * photo's id and state, and on success the same UserPhotoDo is handed back to the screen; failure
 * shows a retry toast.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalPhotoActivity;

public class DelPhotoTask extends BaseTask {
    
    BaseActivity activity;
    
    public DelPhotoTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    UserPhotoDo photo;
    
    public void request(UserPhotoDo photo){
        activity.showProgressDialog(activity);
        this.photo = photo;
        putParam(BaseService.commonParam());
        putParam("id", photo.getId() + "");
        putParam("state", photo.getState() + "");
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app.example/api/user/photo/delete";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
      // The success callback only reaches a PersonalPhotoActivity; other activities get no
      // callback for a successful delete.
      if(activity instanceof PersonalPhotoActivity){
          PersonalPhotoActivity mActivity = (PersonalPhotoActivity)activity;
          mActivity.deleteSuccess(photo);
      }
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showToastByText("删除失败，请稍后重试!");
    }

    @Override
    public Object getEntity() {
        return null;
    }

}
