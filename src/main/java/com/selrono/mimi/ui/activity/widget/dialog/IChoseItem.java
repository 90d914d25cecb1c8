/*
 * Callback receiving the chosen items as a list of Integer values.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import java.util.List;

public interface IChoseItem {

	public abstract void chose(List<Integer> chose);

}
