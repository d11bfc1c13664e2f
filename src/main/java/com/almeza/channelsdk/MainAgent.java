/*
 * Connects the game's channel callbacks to HLSDK. Login, logout, payment, role reports and custom
 * events are each posted to the activity's UI thread through ActivityManager and turned into HLSDK
 * calls there. Inbound JSON strings (payment info, role data, support requests) are read by fixed
 * keys. A missing key throws inside the posted runnable, where the exception is caught and printed
 * and the SDK call is skipped. A successful login goes back to the game through triggerLoginEvent
 * as a JSON string, and a logout through triggerLogoutEvent. Role reports share submitExtraData,
 * which picks the SDK call by an integer code.
 */
package com.almeza.channelsdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.hl.businesspay.listener.PayListenerManager;
import com.hl.login.listener.LQSDKListenerManager;
import com.hl.login.m.LQLoginResultInfo;
import com.hl.sdk.api.HLSDK;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
	/**
	 * initialize sets this to true when the "channel_sdk_debug" config is exactly "true". Nothing
	 * here resets it, and because it is static, all instances share it.
	 */
	public static Boolean is_debug = false;
	// --- 常用的回调 ---
	@Override
	public String getAgentID() {
		return "";
	}

	@Override
	public String getChannelID() {
		return ConfigHelper.getChannelID();
	}

	@Override
	public String getInitUrl() {
		return ConfigHelper.getChannelInitUrl();
	}

	@Override
	public String getSdkInfo(String type) {
		logs("initlog:getSdkInfo--->" + type);
		// Only the "gamereporturl" type is passed through to ConfigHelper; any other type, e.g.
		// "foo", yields an empty string.
		if (type.equals("gamereporturl")) {
			return ConfigHelper.getConfig("gamereporturl");
		}
		return "";
	}

	/**
	 * Every trace from this agent is logged at error level under the tag "Ysw".
	 */
	public void logs(String data) {
		Log.e("Ysw", data);
	}

	@Override
	public void extrascallback(String json, String reqID) {

	}

	@Override
	public void initialize() {
		// 初始化代码
		if (ConfigHelper.getConfig("channel_sdk_debug").equals("true"))
			is_debug = true;
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void login(final String userInfo) {
		// The HLSDK login UI is started on the UI thread, and its listener is the only path to
		// triggerLoginEvent.
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				HLSDK.getInstance().hlSDKLogin(ActivityManager.getActivity(),
						new LQSDKListenerManager.ILPLoginListener() {
							@Override
							public void LPLoginInfo(LQLoginResultInfo lqLoginResultInfo) {
								// A failed result forwards nothing, so the game receives no login
								// event in that case.
								if (!lqLoginResultInfo.isFailure()) {// 登录成功
									logs("登陆成功\n\rUserID:  " + lqLoginResultInfo.getPassport());

									try {
										JSONObject jsonuinfo = new JSONObject();
										// uid and passport both carry the passport value, while
										// ck, pnCode and time are copied as HLSDK returned them.
										jsonuinfo.put("uid", lqLoginResultInfo.getPassport());
										jsonuinfo.put("ck", lqLoginResultInfo.getCk());
										jsonuinfo.put("pnCode", lqLoginResultInfo.getSiteCode());
										jsonuinfo.put("time", lqLoginResultInfo.getTime());
										jsonuinfo.put("lunplayKey", "YOUR_APP_KEY");
										jsonuinfo.put("passport", lqLoginResultInfo.getPassport());
										triggerLoginEvent(jsonuinfo.toString());
										logs("SDK Login 成功：" + jsonuinfo.toString());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		});
	}

	@Override
	public void logout(final String userInfo) {
		// 执行注销操作
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// The SDK logout runs before triggerLogoutEvent, so the game is told of the logout
				// only after HLSDK has been.
				HLSDK.getInstance().logout(ActivityManager.getActivity());
				logs("注销成功");
				triggerLogoutEvent();
			}
		});
	}

	@Override
	public void pay(final String payInfo, String serverid, final String productId, final double money) {
		logs("YswPay: " + payInfo);
		logs("thisserverid: " + serverid);
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Every key read below must be present and Ratio must parse as an int.
					// Otherwise the catch below swallows the exception and no payment starts.
					JSONObject jpay = new JSONObject(payInfo);
					String productname = jpay.getString("ProductName");
					String productdesc = jpay.getString("ProductDesc");

					String roleid = jpay.getString("RoleID");
					String rolename = jpay.getString("RoleName");
					int ratio = Integer.parseInt(jpay.getString("Ratio"));
					String rolelevel = jpay.getString("RoleLevel");
					// This ZoneID shadows the serverid parameter, which is only logged; the zone
					// from payInfo is what reaches the SDK.
					String serverid = jpay.getString("ZoneID");
					String servername = jpay.getString("ZoneName");
					String guildName = jpay.getString("GuildName");
					String gameCoins = jpay.getString("Diamond");
					String vipInfo = jpay.getString("VIP");
					String roleTime = jpay.getString("CreateTime");
					String extinfo = jpay.getString("RechargeType");
					String thisuid = jpay.getString("UserID");
					float amount = (float) money;

					// The pipe-joined extra data is zone, channel, RechargeType, UserID, amount,
					// RoleID and the current millis. For example, zone "12", channel "5", type
					// "1", user "u9", money 6 and role "r1" give "12|5|1|u9|6.0|r1|" followed by
					// the millis.
					extinfo = String.format("%s|%s|%s|%s|%s|%s|%s", serverid, getChannelID(), extinfo, thisuid, amount,
							roleid, System.currentTimeMillis());
					// The server tag sent is "njytx" followed by ZoneID, e.g. "njytx12".
					HLSDK.getInstance().hlSDKPay(ActivityManager.getActivity(),
							new PayListenerManager.IExchangeListener() {
								@Override
								public void paymentSuccess() {
								}
							}, productId, extinfo, "njytx" + serverid, roleid, rolename);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onExit() {
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	@Override
	public void commonUToS(String json, String key, String value) {
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logs("------- commonUToS  key ---- >>> " + key + "      value --- >>>" + value);
				// Only the key "sdkupevent" with a non-empty value is acted on; any other key is
				// just logged.
				if (key.equals("sdkupevent") && value != null && value.length() != 0) {

					if (value.equals("kefu")) {
						// 打开客服
						try {
							// RoleID and VIP must both be present, or the JSONException skips
							// opening customer service; only VIP is passed on.
							JSONObject roleJson = new JSONObject(json);
							String roleid = roleJson.getString("RoleID");
							String vipInfo = roleJson.getString("VIP");
							HLSDK.getInstance().openCS(ActivityManager.getActivity(), vipInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (value.equals("getversion")) {
						// The flag sends "pull_version" at most once per agent; the same pattern
						// guards start_cdn, cdn_finish and start_game.
						if (getversionfirst) {
							getversionfirst = false;
							HLSDK.getInstance().addEvent(ActivityManager.getActivity(), "pull_version");
						}
					} else if (value.equals("startcdn")) {
						if (startcdnfirst) {
							startcdnfirst = false;
							HLSDK.getInstance().addEvent(ActivityManager.getActivity(), "start_cdn");
						}
					} else if (value.equals("endcdn")) {
						if (endcdnfirst) {
							endcdnfirst = false;
							HLSDK.getInstance().addEvent(ActivityManager.getActivity(), "cdn_finish");
						}
					} else if (value.equals("startgame")) {
						if (startgamefirst) {
							startgamefirst = false;
							HLSDK.getInstance().addEvent(ActivityManager.getActivity(), "start_game");
						}
					} else if (value.equals("failephpnetwork")) {// fail php network

					} else if (value.equals("faileservernetwork")) {
						// A server network failure only clears its flag and sends no event.
						if (faileservernetworkfirst) {
							faileservernetworkfirst = false;
						}
					} else {
						// Any unrecognised value is sent verbatim as an HLSDK event name, every
						// time it arrives.
						logs("------- addEvent  ---- >>>      value --- >>>" + value);
						HLSDK.getInstance().addEvent(ActivityManager.getActivity(), value);
					}
				}
			}
		});
	}

	/**
	 * These once-only flags for commonUToS start true and flip to false on first use. They are
	 * read and written only inside UI-thread runnables, so they need no locking.
	 */
	boolean getversionfirst = true, startcdnfirst = true, endcdnfirst = true, startgamefirst = true,
			faileservernetworkfirst = true;

	@Override
	public void reportEnterZone(final String json) {
		logs("reportEnterZone : " + json.toString());
		submitExtraData(3, json);
	}

	@Override
	public void reportCreateRole(final String json) {
		logs("reportCreateRole : " + json.toString());
		submitExtraData(0, json);
	}

	@Override
	public void reportLoginRole(final String json) {
		logs("reportLoginRole : " + json.toString());
		submitExtraData(1, json);
	}

	@Override
	public void reportLogoutRole(final String json) {
		logs("reportLogoutRole : " + json.toString());

	}

	@Override
	public void reportLevelUp(final String json) {
		logs("reportLevelUp : " + json.toString());
		submitExtraData(2, json);
	}

	/**
	 * Posts the report to the UI thread, where all ten keys are read before branching: 0 creates
	 * the role, 1 saves server info and 2 reports a level-up. Any missing key aborts the whole
	 * report.
	 */
	private void submitExtraData(final int type, final String userInfo) {
		logs("type : " + type + " userInfo : " + userInfo);
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(userInfo);
					String roleId = jsonObject.getString("RoleID");
					String roleLevel = jsonObject.getString("RoleLevel");
					String roleName = jsonObject.getString("RoleName");
					String serverId = jsonObject.getString("ZoneID");
					String serverName = jsonObject.getString("ZoneName");
					String guildName = jsonObject.getString("GuildName");
					String roleTime = jsonObject.getString("CreateTime");
					String gameCoins = jsonObject.getString("Diamond");
					String vipInfo = jsonObject.getString("VIP");
					String thisserverid = jsonObject.getString("ServerThisID");
					if (type == 0) {
						// Create and login reports tag the server as "njytx" plus ServerThisID,
						// not ZoneID as pay does.
						HLSDK.getInstance().createRole(ActivityManager.getActivity(), "njytx" + thisserverid, roleLevel,
								roleId, roleName);

					} else if (type == 1) {
						HLSDK.getInstance().saveServerInfo(ActivityManager.getActivity(), "njytx" + thisserverid,
								roleLevel, roleId, roleName);
					} else if (type == 2) {// up
						HLSDK.getInstance().upLevel(ActivityManager.getActivity(), roleLevel);
						// upLevel has already been sent when RoleLevel is parsed here. So a
						// non-numeric level is still reported but throws before this check. Level
						// "50" triggers tutorial completion and "49" does not.
						if (Integer.parseInt(roleLevel) >= 50) {
							// 完成新手引导
							HLSDK.getInstance().tutorialCompletion(ActivityManager.getActivity());
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked. A denial ends the process with System.exit(0); an
		// interrupted request (no results) decides nothing.
		if (grantResults.length == 0) {
			return;
		}
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.e("PermissionsResult", "111111111111111111111111111111");
		} else {
			System.exit(0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are routed to onExit instead of the superclass handler.
		onExit();
	}

	/**
	 * This and each later lifecycle hook only forward to ChannelAgent's implementation.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent pIntent) {
		super.onNewIntent(pIntent);
	}

	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
	}
}
