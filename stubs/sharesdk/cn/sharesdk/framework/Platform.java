/*
 * Stand-in for the ShareSDK share-service SDK (no registry serves it): a share platform known
 * by its name, and the share parameters handed to a ShareContentCustomizeCallback.
 */
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {

		private String text;

		public void setText(String text) {
			this.text = text;
		}
	}
}
