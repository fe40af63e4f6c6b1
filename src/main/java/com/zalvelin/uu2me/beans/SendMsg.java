package com.zalvelin.uu2me.beans;

/**
 * Most sample keys match MessageListDataVo field names, including messge_id; renaming a field
 * breaks that match.
 */
public class SendMsg extends BaseBeans {

	// {
	// "resCode": 200,
	// "resDesc": "OK",
	// "data": {
	// "messge_id": "9266",
	// "type": "0",
	// "photo_id": "0",
	// "img_array": {
	// },
	// "send_time": "2014-12-05 12:38:10",
	// "content": "你会几个??????????????????????????????????????????????????",
	// "send_id": "39917",
	// "role_id": "39917",
	// "role_avatar": "0",
	// "is_creater": 0
	// }
	// }

	public MessageListDataVo data;

}
