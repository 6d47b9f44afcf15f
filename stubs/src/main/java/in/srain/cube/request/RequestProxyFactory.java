/*
 * Stand-in for in.srain.cube.request.RequestProxyFactory, which cube-sdk 1.0.44 (the served
 * version) does not contain: the factory interface that request.MRequestProxy implements.
 */
package in.srain.cube.request;

public interface RequestProxyFactory {
    IRequestProxy createProxyForRequest(IRequest request);
}
