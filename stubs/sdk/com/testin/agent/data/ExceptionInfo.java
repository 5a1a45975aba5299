package com.testin.agent.data;

/** Stand-in for the testin crash SDK's exception record: type (10 crash, 11 caught), trace, sign. */
public class ExceptionInfo {
	public int type;
	public String info;
	public String sign;

	public ExceptionInfo(int type, String info, String sign) {
		this.type = type;
		this.info = info;
		this.sign = sign;
	}

	public int getType() {
		return type;
	}
}
