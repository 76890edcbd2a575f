/*
 * Read-only answer giving the tid and verno; both are null unless they are set from outside the
 * class.
 */
package com.qualatec.game.bean.json;

/**
 * uploadterminalinfo.do的应答: the terminal's id.
 */
public class UploadTerminalJson extends BaseJson {
	private String tid;
	private String verno;

	public String getTid() {
		return tid;
	}

	public String getVerno() {
		return verno;
	}
}
