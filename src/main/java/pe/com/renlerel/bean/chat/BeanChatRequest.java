package pe.com.renlerel.bean.chat;

/**
 * Chat request.
 */
public class BeanChatRequest {
}
