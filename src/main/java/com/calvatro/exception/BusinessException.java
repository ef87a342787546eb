/*
 * Business-level exception that passes each constructor's arguments unchanged to the matching
 * AbstractGenericException constructor. The two deprecated constructors take a literal message,
 * while the others take a code plus format arguments.
 */
package com.calvatro.exception;

/**
 * 所有业务异常的基类
 * 
 *
 */
public class BusinessException extends AbstractGenericException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3278974541205010695L;

    @Deprecated
    public BusinessException(String errorCode, String message) {
        super(errorCode, message);
    }

    @Deprecated
    public BusinessException(String errorCode, String message, Throwable throwable) {
        super(errorCode, message, throwable);
    }

    /**
     * The arguments reach the superclass as one varargs array, and it decides how they are used.
     */
    public BusinessException(String errorCode, Object... arguments) {
        super(errorCode, arguments);
    }

    public BusinessException(String code,Throwable throwable,Object... arguments) {
        super(code,  throwable, arguments);
    }

    public static void main(String[] args)  {
        // Java picks fixed-arity overloads before varargs ones, so this call resolves to the
        // deprecated (String, String, Throwable) constructor.
        BusinessException be1 = new BusinessException("code1", "message1", new Throwable("Throwable"));
        System.out.println(be1.getErrorCode()+","+be1.getMessage());
        // Resolves to the deprecated (String, String) constructor for the same reason.
        BusinessException be2 = new BusinessException("code2", "message2");
        System.out.println(be2.getErrorCode()+","+be2.getMessage());

    }
}
