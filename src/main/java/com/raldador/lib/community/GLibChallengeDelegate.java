package com.raldador.lib.community;

/**
 * Told how a challenge ended.
 */
public interface GLibChallengeDelegate {
	public void onFinished(boolean isUpdateScoreSuccess);

	public void onClose(boolean isClick, int closeType);
}
