// Stand-in for the 4399 operate SDK, written from this game's calls (not the vendor's code).
package cn.m4399.recharge;

public class RechargeOrder {
}
