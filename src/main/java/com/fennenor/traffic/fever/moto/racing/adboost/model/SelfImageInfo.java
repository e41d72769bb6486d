/*
 * Describes one ad image: its URL, language and imgtype, which SelfAdData matches against type
 * codes such as "l" and "p".
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import java.io.Serializable;

public class SelfImageInfo implements Serializable {

	public String imgurl;// 广告图片链接
	public String language;// 图片语言
	public String imgtype;
	private int width;
	private int height;

	@Override
	public String toString() {
		return "[type]=" + imgtype + " [width]=" + width + " [height]=" + height;
	}
}
