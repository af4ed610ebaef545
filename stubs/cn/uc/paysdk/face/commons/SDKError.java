// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
package cn.uc.paysdk.face.commons;

public class SDKError {
}
