package briveren.http;

/**
 * 接口标记，由 {@link BriveRen#createService(Class)} 创建代理
 */
public interface ApiService {
}
