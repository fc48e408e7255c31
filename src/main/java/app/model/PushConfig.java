package app.model;

/***
 * PushConfig
 * 推送配置
 */
public class PushConfig {
}
