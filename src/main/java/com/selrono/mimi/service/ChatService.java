/*
 * Lazily created singleton for chat. It saves outgoing chat records through ChatDao, and for voice
 * and photo it also builds an EMMessage that it hands to the application in a broadcast instead of
 * sending it itself. sendHeart, sayHello and sayHello2 serialize a content object to JSON into a
 * ChatDo and save it. sendHeart and sayHello also add or refresh the friend in UserDao. readByUid,
 * hasLink and buyLink post the user's uid and skey with a friend id through BaseService.execute.
 * Most methods read the logged-in user from F.user.
 */
package com.selrono.mimi.service;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatHeartDo;
import com.selrono.mimi.dao.domain.ChatPhotoDo;
import com.selrono.mimi.dao.domain.ChatVoiceDo;
import com.selrono.mimi.dao.domain.SayHelloDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.ChatEnum;
import com.selrono.mimi.dao.enums.SocketEnum;
import com.selrono.mimi.util.JsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatService extends BaseService {
	private ChatService() {
	};
	private static ChatService instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ChatService getInstance() {
		if (instance == null) {
			instance = new ChatService();
		}
		return instance;
	}

	/**
	 * Inserts cd and writes the row id that addChat returns back into cd. Any later JSON of cd, as
	 * in sendFile, then carries that id.
	 */
	public void send(ChatDao dao, ChatDo cd) {
		long _id = dao.addChat(cd);
		cd.set_id(_id);
	}
	
	public void sendVoice(ChatDao dao, ChatDo co,ChatVoiceDo cv){
		// Saving before sendFile gives co its local id before it is serialized into the message
		// attributes.
		send(dao, co);
		// getDuration is unboxed through intValue, so a null duration throws here.
		sendFile(co, EMMessage.Type.VOICE, new VoiceMessageBody(new File(cv.getLocalUrl()), cv.getDuration().intValue()), ChatEnum.VOICE);
	}
	public void sendPhoto(ChatDao dao, ChatDo co,ChatPhotoDo cp){
		send(dao, co);
		sendFile(co, EMMessage.Type.IMAGE, new ImageMessageBody(new File(cp.getLocalUrl())), ChatEnum.IMAGE);
	}

	/**
	 * 语音、照片经环信连同文件发给对方（同聊天页面的文字消息，由 MiMiApplication 发出）；对方取自本地用户表
	 */
	private void sendFile(ChatDo co, EMMessage.Type type, MessageBody body, ChatEnum chat) {
		// The receiver's IM id comes from the locally stored user row for co's fuid. If getUser
		// returns null, this line throws.
		String imId = new UserDao(F.APPLICATION).getUser(co.getFuid()).getImId();
		EMMessage message = EMMessage.createSendMessage(type);
		message.addBody(body);
		message.setReceipt(imId);
		message.setChatType(EMMessage.ChatType.Chat);
		message.setFrom(F.user.getImId());
		message.setTo(imId);
		// Besides the body, the message carries three attributes: the VIDEO_CHAT socket type, the
		// ChatEnum type, and the whole ChatDo as JSON.
		message.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
		message.setAttribute("chat", chat.getType());
		message.setAttribute("ChatDo", JsonUtil.Object2Json(co));
		// The message is only placed as the Message extra of an AV_CHAT_SUCCESS broadcast. This
		// method does not send it.
		F.APPLICATION.sendBroadcast(new Intent(MiMiApplication.AV_CHAT_SUCCESS).putExtra("Message", message));
	}
	/**
	 * Saves an empty ChatHeartDo as JSON in a ChatDo stamped with the current time. The record is
	 * marked not received, state false and already read.
	 */
	public void sendHeart(UserDo friend){
		ChatDao chatDao = new ChatDao(F.APPLICATION);
		UserDao uDao = new UserDao(F.APPLICATION);
		ChatHeartDo ch = new ChatHeartDo();
		ChatDo cd = new ChatDo();
		cd.setContent(JsonUtil.Object2Json(ch));
		cd.setCtime(System.currentTimeMillis());
		cd.setFuid(friend.getUserId());
		cd.setReceive(false);
		cd.setState(false);
		cd.setRead(true);
		cd.setUid(F.user.getUserId());
		getInstance().send(chatDao, cd);
		
		// Looks up an existing row by the friend's user id, adding the friend when none is found
		// and updating the row otherwise.
		UserDo user = uDao.getUserSo(friend.getUserId());
		if(user==null){
			uDao.addUser(friend);
		}else{
			uDao.updateUser(friend);
		}
	}
	
	/**
	 * Same steps as sendHeart, except that the stored ChatHeartDo carries the given content.
	 */
	public void sayHello(UserDo friend,String content){
		ChatDao chatDao = new ChatDao(F.APPLICATION);
		UserDao uDao = new UserDao(F.APPLICATION);
		ChatHeartDo ch = new ChatHeartDo();
		ch.setContent(content);
		
		ChatDo cd = new ChatDo();
		cd.setContent(JsonUtil.Object2Json(ch));
		cd.setCtime(System.currentTimeMillis());
		cd.setFuid(friend.getUserId());
		cd.setReceive(false);
		cd.setState(false);
		cd.setRead(true);
		cd.setUid(F.user.getUserId());
		getInstance().send(chatDao, cd);
		
		UserDo user = uDao.getUserSo(friend.getUserId());
		if(user==null){
			uDao.addUser(friend);
		}else{
			uDao.updateUser(friend);
		}
	}

	/**
	 * Takes only an id and stores a SayHelloDo instead of a ChatHeartDo. It never touches UserDao.
	 * When F.user is null it saves nothing.
	 */
	public void sayHello2(Integer friendId,String content){
		ChatDao chatDao = new ChatDao(F.APPLICATION);
		SayHelloDo ch = new SayHelloDo();
		ch.setContent(content);
		
		ChatDo cd = new ChatDo();
		cd.setContent(JsonUtil.Object2Json(ch));
		cd.setCtime(System.currentTimeMillis());
		cd.setFuid(friendId);
		cd.setReceive(false);
		cd.setState(false);
		cd.setRead(true);
		if(F.user!=null){
			cd.setUid(F.user.getUserId());
			getInstance().send(chatDao, cd);
		}
	}
	
	/**
	 * Posts uid, skey and fuid to readFriendMessage. hasLink and buyLink below send the same three
	 * parameters to their own paths. A null friend id throws at toString.
	 */
	public AusResultDo readByUid(Integer frinedUid){
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", F.user.getUserId().toString());
		param.put("skey", F.user.getSkey());
		param.put("fuid", frinedUid.toString());
		return execute(readFriendMessage, param);
	}
	
	public AusResultDo hasLink(Integer frinedUid){
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", F.user.getUserId().toString());
		param.put("skey", F.user.getSkey());
		param.put("fuid", frinedUid.toString());
		return execute(hasLink, param);
	}
	
	public AusResultDo buyLink (Integer frinedUid)	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", F.user.getUserId().toString());
		param.put("skey", F.user.getSkey());
		param.put("fuid", frinedUid.toString());
		return execute(buyLink, param);
	}
	
}
