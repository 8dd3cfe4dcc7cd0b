/*
 * Stand-in for the ShareSDK share-service SDK (no registry serves it): the SMS platform's name.
 */
package cn.sharesdk.system.text;

public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
