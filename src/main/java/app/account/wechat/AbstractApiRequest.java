/*
 * Abstract base for API requests that adds nothing beyond the Executable contract.
 */
package app.account.wechat;

import app.account.wechat.net.Executable;

public abstract class AbstractApiRequest<T> implements Executable<T> {
}
