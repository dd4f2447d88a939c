package cn.lorvaria.vanityassist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the HandlerMission that a message carries in obj, on the looper it is given.
 */
public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		((HandlerMission) msg.obj).exec();
	}
}
