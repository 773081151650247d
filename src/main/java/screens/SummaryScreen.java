/*
 * Message panel that starts fully transparent; setting a message centers the label horizontally at
 * mid stage height and shows the panel with no follow-up runnable.
 */
package screens;

import app.game.BaseScreen;

public class SummaryScreen extends MessagePanel {
    public SummaryScreen(BaseScreen screen) {
        super(screen);
        // The alpha starts at 0.
        getColor().a = 0.0f;
    }

    @Override
    public void setMessage(String text) {
        super.setMessage(text);
        this.messageLabel.setX((this.screen.stage.getWidth() - this.messageLabel.getWidth()) * 0.5f);
        this.messageLabel.setY(this.screen.stage.getHeight() * 0.5f);
        show(null);
    }
}
