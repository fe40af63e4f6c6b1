/*
 * Response with a list of messages and the other party's uid.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class MsgList extends BaseBeans {

	public ArrayList<MessageListDataVo> data;
	public String other_uid;

}
