/*
 * Declares two constant string keys for preference entries and holds no logic.
 */
package chat;

public class CodelabPreferences {

	public static final String FRIENDLY_MSG_LENGTH = "friendly_msg_length";
	public static final String INSTANCE_ID_TOKEN_RETRIEVED = "iid_token_retrieved";
}
