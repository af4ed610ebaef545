// Stand-in for the HuiZhi statistics SDK, written from this game's calls (not the vendor's code).
package com.huizhi.asts.api;

public enum ActionTypeEnum {
	LOGIN
}
