/*
 * Shows one recommended user with a photo, a name and an age/height/income line, and prepares a
 * greeting text. onCreate posts SHOW_SAYHELLO, and the handler then starts RecommendLoadRunnable
 * on ThreadUtil. That runnable's reply arrives with what 2 and the result under "KR". An empty or
 * unparseable list closes the screen, while an error result leaves it as it is. sendSayHello
 * passes the chosen user and content to ChatService.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.runnable.RecommendLoadRunnable;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.ChatService;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.ThreadUtil;

import java.util.List;

/**
 * Shows one recommended user, picked at random, with a greeting button; the views are looked up
 * in onCreate before the load is started.
 */
public class SayHelloActivity extends BaseActivity implements
		View.OnClickListener, IBroadCast {
	Button sayhello_btn;
	RoundedCornerImageView sayhello_face;
	TextView sayhello_name;
	TextView sayhello_tip;
	UserDo sayhello_user;
	/**
	 * 3 is kept apart from 2, which is the what value handled as the load's reply.
	 */
	private final int SHOW_SAYHELLO = 3;
	String content = "打个招呼";
	/**
	 * This Handler is built with no Looper argument, so it runs on the thread that constructs the
	 * activity, the main thread, and case 2 can touch the views.
	 */
	private Handler newHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {

			case SHOW_SAYHELLO:
				ThreadUtil.execute(new RecommendLoadRunnable(1, newHandler));
				break;
			case 2: {
				AusResultDo loadhello = (AusResultDo) msg.getData()
						.getSerializable("KR");
				// An error result or a null payload skips this block, so the screen stays open
				// with no user shown.
				if (!loadhello.isError() && loadhello.getResut() != null) {
					List<UserDo> data = JsonUtil
							.Json2List(loadhello.getResut().toString(),
									UserDo.class);

					if (data != null && data.size() > 0) {
						// Math.random() lies in [0,1), so scaling by size and truncating gives an
						// index from 0 to size-1; for example, size 4 and 0.99 give 3.96, which
						// truncates to 3.
						sayhello_user = data
								.get((int) (Math.random() * data.size()));

						// The tag carries the chosen user to whatever handles the click.
						sayhello_btn.setTag(sayhello_user);
						sayhello_btn.setOnClickListener(SayHelloActivity.this);

						ImageUtil.setImageFast(sayhello_user.getFace(),
								sayhello_face, ImageUtil.PhotoType.BIG);

						sayhello_face.setTag(sayhello_user);
						sayhello_face.setOnClickListener(SayHelloActivity.this);
						sayhello_name.setText(sayhello_user.getNick());
						sayhello_tip.setText(AusUtil
								.getAgeHeightIncome(sayhello_user));
						// The default greeting stays in content unless a user was picked here.
						content = AusUtil.getsayHello();
					} else {
						finish();
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sayhello);
		sayhello_btn = (Button) findViewById(R.id.sayhello_btn);
		sayhello_face = (RoundedCornerImageView) findViewById(R.id.sayhello_face);
		sayhello_name = (TextView) findViewById(R.id.sayhello_name);
		sayhello_tip = (TextView) findViewById(R.id.sayhello_tip);
		sayHello();
	}

	private void sayHello() {
		Message msg = new Message();
		msg.what = SHOW_SAYHELLO;
		// The time is absolute uptime in milliseconds, so 1000 is already past once the device has
		// been up longer than a second, and the message is handled as soon as the queue reaches
		// it.
		newHandler.sendMessageAtTime(msg, 1000);

	}

	@Override
	public void receiveMessage(final Object obj) {

	}

	private void sendSayHello() {
		// sayhello_user stays null until case 2 has picked a user.
		ChatService.getInstance().sayHello(sayhello_user, content);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		}

	}

}
