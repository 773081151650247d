package ui;

/**
 * All state is static and shared by every caller.
 */
public abstract class IdleTimer {

   private static float elapsed;
   private static boolean paused = true;
   private static Runnable callback;

   public static void reset() {
      IdleTimer.elapsed = 0.0F;
   }

   public static void setCallback(Runnable callback) {
      IdleTimer.callback = callback;
   }

   public static void setEnabled(boolean paused) {
      IdleTimer.paused = paused;
   }

   // Time only accumulates while the flag is off; after 15 s the callback fires once and the flag is set again.
   public static void update(float delta) {
      if (!IdleTimer.paused) {
         IdleTimer.elapsed += delta;

         if (IdleTimer.elapsed >= 15.0F) {
            // callback must be set before 15 s can pass with the flag off. elapsed is not cleared
            // here, so without reset() the next disable fires on the next update.
            IdleTimer.callback.run();
            IdleTimer.setEnabled(true);
         }
      }
   }

   // The names the level screen uses.
   public static void setAction(Runnable action) {
      IdleTimer.setCallback(action);
   }

   public static void setPaused(boolean paused) {
      IdleTimer.setEnabled(paused);
   }
}
