/*
 * Prints whether StringUtil.isEmpty treats the OS type of a freshly constructed FrRequest as
 * empty.
 */
package com.dalterio.face.Test;

import com.dalterio.common.util.StringUtil;
import com.dalterio.face.model.FrRequest;

public class Ttest {
	public static void main(String[] args) {
		FrRequest req = new FrRequest();
		boolean kk = StringUtil.isEmpty(req.getOsType());
		System.out.println(kk);
		
	}

}
