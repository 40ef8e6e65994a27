/*
 * Lists files as pairs of resource URL and type, built one by one through the Onefile constructor.
 */
package com.smart.entity_v1;

import java.util.List;

public class UploadFiles {
	private List<Onefile> files;

	public List<Onefile> getFiles() {
		return files;
	}

	public void setFiles(List<Onefile> files) {
		this.files = files;
	}

	public static class Onefile {
		private String type;
		private String resourceurl;

		/**
		 * Takes the URL first and the type second, the reverse of the field order, so arguments
		 * must be passed in this order.
		 */
		public Onefile(String resourceurl, String type) {
			this.type = type;
			this.resourceurl = resourceurl;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getResourceurl() {
			return resourceurl;
		}

		public void setResourceurl(String resourceurl) {
			this.resourceurl = resourceurl;
		}

	}

}
