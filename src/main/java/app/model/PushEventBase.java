package app.model;

/***
 * PushEventBase
 * 推送事件基类
 */
public class PushEventBase {
}
