/*
 * Declares two callbacks, one for taking a photo and one for a local photo.
 */
package com.selrono.mimi.ui.activity;

public interface IChosePhotoActivity {

    public void onTakePhoto();

    public void onLocalPhoto();
}
