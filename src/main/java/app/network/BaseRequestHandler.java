/*
 * Holds the request passed to a parser and calls onModuleNameChanged with its module name each
 * time the request is set.
 */
package app.network;

import app.net.BaseRequestBody;

public abstract class BaseRequestHandler<T> implements RequestParser<T> {
    public BaseRequestBody request;

    public final BaseRequestBody getRequest() {
        return request;
    }

    @Override
    public final void setRequest(BaseRequestBody request){
        this.request = request;
        // Dereferences the request, so passing null throws here after the field is already
        // assigned.
        onModuleNameChanged(request.getModuleName());
    }

    public void onModuleNameChanged(String moduleName) { }
}
