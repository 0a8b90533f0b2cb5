package com.rennotec.manager.modulepublic.bean;

/**
 * Plain bean; the meaning of data depends on retCode, as noted below.
 */
public class UpdateImageResult {
	public String retCode;
	public String retMsg;
	public String data;// 成功时返回 正常时 图片地址; 3000 时 token 有效期; 5000 时 空着//
						// 6000 时 空着
}
