/*
 * Work unit for an HttpTask request: attaches the task's params, returns a cached result if one is
 * found, and otherwise runs the request on the cache or network client and converts the response.
 */
package lib.core.http;

import lib.core.async.ResponseSupplier;

class RequestCall implements ResponseSupplier {

    final HttpTask owner;
    final Request task;

    RequestCall(HttpTask owner, Request task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public Object call() {
        task.attach(owner.info.params);

        Object result = HttpTask.findCached(task);
        if (result == null) {
            HttpClient client = task.isCacheable() ? owner.getCacheClient() : owner.getNetworkClient();
            result = HttpTask.toResult(client.execute(task), task);
        }

        return result;
    }
}
