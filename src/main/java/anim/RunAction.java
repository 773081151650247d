package anim;

/** libGDX RunnableAction (through the compat k2.l_2). */
public class RunAction extends k2.l_2 {
}
