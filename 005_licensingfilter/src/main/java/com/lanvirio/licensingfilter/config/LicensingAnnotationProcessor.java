/*
 * Compile-time checker for the Licensing annotation, registered as a Processor service so javac
 * discovers it. Each round before the last only collects annotated elements. The final round
 * checks the whole collection and reports compiler errors, which fail the build, for any element
 * that is not a method or that fails all three placement tests. A method is accepted if its class
 * is a Controller or RestController, if it or its class carries a JAX-RS Path, or if its class
 * extends a type declaring a no-argument BaseAction or BaseLoginAction constructor.
 */
package com.lanvirio.licensingfilter.config;

import com.google.auto.service.AutoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

@SupportedAnnotationTypes(
        "com.lanvirio.licensingfilter.config.Licensing"
)
@SupportedSourceVersion(SourceVersion.RELEASE_8)
@AutoService(Processor.class)
public class LicensingAnnotationProcessor extends AbstractProcessor {


    /**
     * Accumulates across rounds, relying on javac reusing one processor instance for every round
     * of a compilation.
     */
    private final List<Element> elementsWithLicensing = new ArrayList<>();

    @Override
    public boolean process(
            final Set<? extends TypeElement> annotations,
            final RoundEnvironment roundEnv) {
        if (!roundEnv.processingOver()) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, "Licensing annotation processor ran.");
           elementsWithLicensing.addAll(roundEnv.getElementsAnnotatedWith(Licensing.class));
           // Returning false leaves the annotation unclaimed, so other processors can still see
           // it.
           return false;
        }

        processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, "Licensing annotation processor final process.");

        // Elements reported in the final round are added too, so the check covers every round.
        elementsWithLicensing.addAll(roundEnv.getElementsAnnotatedWith(Licensing.class));

        elementsWithLicensing.forEach(element->{
            // A non-method element still goes on to the placement test, so it can raise two
            // errors.
            if(element.getKind() != ElementKind.METHOD)
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                    String.format("Error at function: %s in class: %s,the licensing annotation is only allowed on method(function) level.",element.getSimpleName(),element.getEnclosingElement().getSimpleName()));
            if(!isValidRestController(element) && !isValidApiService(element) && !isValidAction(element)){
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                        String.format("Error at function: %s in class: %s, the licensing annotation is only allowed in Action, Service or Controller classes.",element.getSimpleName(),element.getEnclosingElement().getSimpleName()));
            }
        });
        return true;
    }

    private boolean isValidRestController(Element element){
        return element.getEnclosingElement().getAnnotation(RestController.class) != null
                || element.getEnclosingElement().getAnnotation(Controller.class) != null;
    }

    private boolean isValidAction(Element element){
        Element enclosingElement = element.getEnclosingElement();
        // Enums, interfaces and other non-class containers fail this test.
        if (enclosingElement.getKind() == ElementKind.CLASS) {
            TypeElement classElement = (TypeElement) enclosingElement;
            TypeMirror superclassTypeMirror = classElement.getSuperclass();
            if (superclassTypeMirror instanceof DeclaredType) {
                Types typeUtils = processingEnv.getTypeUtils();
                TypeElement superclassElement = (TypeElement) typeUtils.asElement(superclassTypeMirror);
                List<ExecutableElement> constructors = ElementFilter.constructorsIn(superclassElement.getEnclosedElements());
                for (ExecutableElement constructor : constructors) {
                    // The constructor is compared by its text form, which must equal BaseAction()
                    // or BaseLoginAction(), so a constructor with parameters does not match. Only
                    // the direct superclass is inspected, not further ancestors.
                    if (Objects.equals(constructor.toString(),"BaseAction()") || Objects.equals(constructor.toString(),"BaseLoginAction()")) {
                        // Found a constructor that matches the search term
                       return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isValidApiService(Element element){
        return element.getAnnotation(Path.class) != null || element.getEnclosingElement().getAnnotation(Path.class) != null;
    }
}
