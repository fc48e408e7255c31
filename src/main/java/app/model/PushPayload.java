package app.model;

/***
 * PushPayload
 * 推送内容Bean
 */
public class PushPayload {
	/**
	 * 推送内容
	 */
	public String message;
	
	/**
	 * 构造
	 * @param message
	 */
	public PushPayload(String message) {
		super();
		// Stores the text as given; a null message is kept as null.
		this.message = message;
	}
	
}
