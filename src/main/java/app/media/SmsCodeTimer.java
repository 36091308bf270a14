/*
 * Counts down on an SMS-code button, keeping it unclickable with the seconds left, then re-enables
 * it; the caller must call start().
 */
package app.media;

import android.os.CountDownTimer;
import android.widget.Button;

public class SmsCodeTimer extends CountDownTimer {
    public Button addSmsCodeBtn;
    public SmsCodeTimer(Button addSmsCode,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.addSmsCodeBtn=addSmsCode;
    }

    @Override
    public void onFinish() {
        addSmsCodeBtn.setClickable(true);
        addSmsCodeBtn.setText("重新获取验证码");

    }

    @Override
    public void onTick(long millisUntilFinished) {
        addSmsCodeBtn.setClickable(false);
        // Integer division drops the fraction, so 59999 ms shows as 59秒.
        addSmsCodeBtn.setText(millisUntilFinished/1000+"秒");
    }
}
