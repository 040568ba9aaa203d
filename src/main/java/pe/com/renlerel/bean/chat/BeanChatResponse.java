package pe.com.renlerel.bean.chat;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the chat calls.
 */
public class BeanChatResponse extends BeanHTTP {
}
