package app.model;

/***
 * PushFlags
 * 推送处理标识
 */
public class PushFlags {
}
