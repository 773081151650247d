package screens;

import app.game.BaseScreen;

public class SummaryScreen extends MessagePanel {
    public SummaryScreen(BaseScreen gameSession) {
        super(gameSession);
        // K().d starts at 0.
        K().a = 0.0f;
    }

    @Override
    public void setMessage(String str) {
        super.setMessage(str);
        this.messageLabel.e1((this.screen.stage.e0() - this.messageLabel.o0()) * 0.5f);
        this.messageLabel.f1(this.screen.stage.c0() * 0.5f);
        // Setting the message also shows the panel, so callers need no separate show call.
        show((Runnable) null);
    }
}
