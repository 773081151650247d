package gdx.actions;

/** Stands in for libGDX RunnableAction under its real simple name in a fake package: the compat action. */
public class RunnableAction extends k2.l_2 {
}
