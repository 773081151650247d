package anim;

/** libGDX MoveToAction (through the compat k2.g_2). */
public class MoveToAction extends k2.g_2 {
}
