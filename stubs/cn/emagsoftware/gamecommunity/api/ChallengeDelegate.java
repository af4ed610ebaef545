// Stand-in for the China Mobile game community SDK, written from this game's calls (not the
// vendor's code).
package cn.emagsoftware.gamecommunity.api;

public interface ChallengeDelegate {
	void onFinish(boolean isUpdateScoreSuccess);

	void onCurrentChallengeInfo(String opponentUrl, String matchedText);

	void onClose(boolean isClick, int closeType);
}
