/*
 * Serializable metadata used by MsgString and MsgAudio: a sender Identity, a topic id string and
 * an Integer message id, each stored as given.
 */
package reactive;

import java.io.Serializable;

public class MsgMeta implements Serializable, Cloneable {
	public MsgMeta() {
	}
	public MsgMeta(Identity sender, String topic_id, Integer msgid) {
		setSender(sender);
		setTopicId(topic_id);
		setMsgid(msgid);
	}

	/**
	 * Holds the reference passed in, so later changes to that Identity show through here.
	 */
	private Identity sender;
	public Identity getSender() {
		return sender;
	}

	public MsgMeta setSender(Identity sender) {
		this.sender = sender;
		return this;
	}
	private String topic_id;
	public String getTopicId() {
		return topic_id;
	}

	public MsgMeta setTopicId(String topic_id) {
		this.topic_id = topic_id;
		return this;
	}
	private Integer msgid;
	public Integer getMsgid() {
		return msgid;
	}

	public MsgMeta setMsgid(Integer msgid) {
		this.msgid = msgid;
		return this;
	}
}
